/*
 * Defines the operating-system services a platform subclass must supply to the core: URL opening
 * and proxy choice, localized strings, device ID, external data paths and time zone, device
 * factories, and OS-backed storage for keys, passwords and keystore values. The class keeps no
 * state besides the singleton, which a subclass constructor registers and getInstance then
 * returns. TimeZoneInfo and UserInfo are value holders returned by getTimeZone and
 * getAccessiblePassword.
 */
package com.pelrolio.agentry.core;

import com.pelrolio.agentry.internal.AgentryManagedObject;

import java.net.InetSocketAddress;
import java.util.GregorianCalendar;

public abstract class ClientOSManagerInterop extends AgentryManagedObject
{
    // Start of Inner Classes
    public class TimeZoneInfo
    {
        /**
         * TimeZoneInfo and UserInfo are inner, not static, classes, so each instance needs an
         * enclosing ClientOSManagerInterop, for example one created inside a subclass method.
         * TimeZoneInfo's two fields are set only by its constructor.
         */
        private String _timeZoneName;
        private boolean _isDayLightSaving;

        public TimeZoneInfo(String timeZoneName, boolean isDayLightSaving)
        {
            _timeZoneName = timeZoneName;
            _isDayLightSaving = isDayLightSaving;
        }

        public String getTimeZoneName(){
            return _timeZoneName;
        }

        public boolean isDayLightSaving(){
            return _isDayLightSaving;
        }
    }

    public class UserInfo
    {
        private String _userName;
        private String _passwd;
        private GregorianCalendar _gc;

        /**
         * Keeps the caller's GregorianCalendar reference as given, so later changes to that
         * calendar show through getDate. setDate likewise replaces the reference.
         */
        public UserInfo(String userName, String passwd, GregorianCalendar gc)
        {
            _userName = userName;
            _passwd = passwd;
            _gc = gc;
        }

        public void setDate(GregorianCalendar gc)
        {
            _gc = gc;
        }

        public void setName(String userName)
        {
            _userName = userName;
        }

        public void setPasswd(String passwd)
        {
            _passwd = passwd;
        }

        public GregorianCalendar getDate()
        {
            return _gc;
        }

        public String getName()
        {
            return _userName;
        }

        public String getPasswd()
        {
            return _passwd;
        }
    }
    // End of Inner Classes

    private static ClientOSManagerInterop _instance = null;
    /**
     * synchronized covers only this read; the constructor writes _instance without a lock. Throws
     * until a subclass has been constructed.
     */
    public static synchronized ClientOSManagerInterop getInstance()
    {
        if (_instance == null)
        {
            throw new IllegalStateException("Can't access AndroidOSManager instance before core has created it");
        }

        return _instance;
    }

    protected ClientOSManagerInterop()
    {
        super();

        // A second construction throws here, after super() has run, and leaves the first object
        // registered.
        if(_instance != null)
        {
            throw new IllegalStateException("Can't make two of these, it's a singleton!");
        }
        _instance = this;
    }

    public abstract boolean openURL(String url);

    public abstract InetSocketAddress selectProxyForURL(String url);

    protected abstract PlatformInformation getPlatformInformation();

    public abstract boolean isRunningInUIThread();

    public abstract String getLocalizedString(LocalizedStringTypes type);

    public abstract void saveLocalizedString(LocalizedStringTypes type, String localizedString);

    protected abstract ExternalDataBasePath getDefaultExternalDataBasePath();

    protected abstract String getBasePathForExternalData(ExternalDataBasePath path);

    protected abstract TimeZoneInfo getTimeZone();

    public abstract String getDeviceID();

    public abstract void setDeviceID(String DeviceID);

    protected abstract GPSDeviceInterface createGPSDevice();

    protected abstract JavaClientTCPSocketInterface createJavaClientTCPSocket(JavaClientTCPSocketInterop clientTCPSocketInterop);

    protected abstract boolean encryptAndStoreDBKeyByOS(String keyString, byte[] completeKey);

    protected abstract byte[] retrieveDecryptedDBKeyByOS(String keyString);

    protected abstract boolean storeAccessiblePassword(String userName, String password);

    /**
     * Name, password and date come back together in one UserInfo.
     */
    protected abstract UserInfo getAccessiblePassword();

    protected abstract void deleteAccessiblePassword();

    protected abstract boolean brandedSamlAuthValue();

    protected abstract int getKeystoreValueLength(String key);

    public abstract String[] retrieveValueFromKeystore(String key);

    protected abstract boolean deleteValueFromKeystore(String key);

    protected abstract void storeValueToKeystore(String key, byte[] value);

    protected abstract void resetKeystore();

    protected abstract String getDatabaseExportDirectory();
}
