package com.pelrolio.agentry.client.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.pelrolio.agentry.client.android.net.AndroidTCPSocket;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.client.android.ui.helpers.Values;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.AndroidGPSDevice;
import com.pelrolio.agentry.core.ClientOSManagerInterop;
import com.pelrolio.agentry.core.EncryptedData;
import com.pelrolio.agentry.core.ExternalDataBasePath;
import com.pelrolio.agentry.core.GPSDeviceInterface;
import com.pelrolio.agentry.core.JavaClientTCPSocketInterface;
import com.pelrolio.agentry.core.JavaClientTCPSocketInterop;
import com.pelrolio.agentry.core.LocalizedStringTypes;
import com.pelrolio.agentry.core.PlatformInformation;
import com.pelrolio.agentry.core.Protect;
import com.pelrolio.agentry.core.mvc.LayoutSize;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The operating system manager is responsible for managing all the operating system specific
 * functionality. Devices and security functions are examples
 * 
 */
public class AndroidOSManager extends ClientOSManagerInterop
{
  /** The logger. */
  static final AGLogger LOGGER = AgentryAndroidClient.LOGGER; 

  /** The Tag. */
  public static final String TAG = "AndroidOSManager";
  /** The wake lock. */
  private PowerManager.WakeLock _wakeLock;

  /** The Constant Device_ID_Prefs. */
  private static final String Device_ID_Prefs = "AgentryDeviceID";

  /**
   * Gets the database export directory.
   * 
   * @return the database export directory
   */
  @Override
  protected String getDatabaseExportDirectory()
  {
    String state = Environment.getExternalStorageState();
    // Without mounted external storage the method returns "". Callers must treat an empty string
    // as no export location.
    if (state.equals(Environment.MEDIA_MOUNTED) == true)
      return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Agentry.db";

    return ""; // Nothing to do, there is no place to store it.
  }

  /**
   * Gets the platform information.
   * 
   * @return the platform information
   */
  @Override
  protected PlatformInformation getPlatformInformation()
  {
    PlatformInformation pi = new PlatformInformation();

    Configuration conf = AgentryAndroidClient.getInstance().getResources().getConfiguration();

    int screenSizeMask = conf.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    switch (screenSizeMask)
    {
      case Configuration.SCREENLAYOUT_SIZE_LARGE:
        pi.setPlatformName("Android_Large");
        pi.addOtherInformation("ScreenSize", "large");
        break;
      case Configuration.SCREENLAYOUT_SIZE_NORMAL:
        pi.setPlatformName("Android_Normal");
        pi.addOtherInformation("ScreenSize", "normal");
        break;
      case Configuration.SCREENLAYOUT_SIZE_SMALL:
        pi.setPlatformName("Android_Small");
        pi.addOtherInformation("ScreenSize", "small");
        break;
      case Configuration.SCREENLAYOUT_SIZE_XLARGE:
        pi.setPlatformName("Android_XLarge");
        pi.addOtherInformation("ScreenSize", "xlarge");
        break;

      // Any size value not listed above, including an undefined one, is reported as
      // "Android_Ginormous".
      default:
        pi.setPlatformName("Android_Ginormous");
        pi.addOtherInformation("ScreenSize", "ginormous");
        break;
    }

    // Determine if the screen has a long aspect ratio with the SCREENLAYOUT_LONG_YES flag
    if ((conf.screenLayout & Configuration.SCREENLAYOUT_LONG_MASK) == Configuration.SCREENLAYOUT_LONG_YES)
      pi.addOtherInformation("ScreenIsLong", "true");
    else
      pi.addOtherInformation("ScreenIsLong", "false");
    
    DisplayMetrics dm = new DisplayMetrics();
    // Metrics come from the current front activity's default display, so a front activity must
    // exist when this runs.
    AgentryAndroidClient.getInstance().getFrontActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

    LayoutSize defaultPixels = new LayoutSize(dm.widthPixels, dm.heightPixels);
    pi.addOtherInformation("ScreenWidthPixels", Integer.toString(defaultPixels.getWidth()));
    pi.addOtherInformation("ScreenHeightPixels", Integer.toString(defaultPixels.getHeight()));           
    pi.addOtherInformation("ScreenDensity", Integer.toString(dm.densityDpi));
    
    // screenWidthDp and screenHeightDp are read by reflection so this still runs where the fields
    // are absent. In that case the catch only logs, and the screen size stays in pixels.
    try
    {
      // Use reflection to access these fields
      Field widthField = Configuration.class.getField("screenWidthDp");
      Field heightField = Configuration.class.getField("screenHeightDp");
      int widthDp = widthField.getInt(conf);
      int heightDp = heightField.getInt(conf);
      pi.addOtherInformation("ScreenWidthDP", Integer.toString(widthDp));
      pi.addOtherInformation("ScreenHeightDP", Integer.toString(heightDp));
      // When the dp fields exist, they replace the pixel size passed to setScreenSize, e.g.
      // 1080x1920 pixels becomes 360x640 dp.
      defaultPixels = new LayoutSize(widthDp, heightDp);
    }
    catch (NoSuchFieldException e)
    {
      LOGGER.e(TAG, "Either the width or height field cannot be found", e);
    }
    catch (IllegalAccessException e)
    {
      LOGGER.e(TAG, "This field is not accessible", e);
    }
    catch (IllegalArgumentException e)
    {
      LOGGER.e(TAG, "The object is not compatible with the declaring class", e);
    }
    
    pi.setScreenSize(defaultPixels);

    pi.addOtherInformation("FontScale", Float.toString(conf.fontScale));

    // Only car, desk and normal UI types are named. Any other type value is reported as "unknown".
    int uiMode = conf.uiMode & Configuration.UI_MODE_TYPE_MASK;
    switch (uiMode)
    {
      case Configuration.UI_MODE_TYPE_CAR:
        pi.addOtherInformation("UIType", "car");
        break;
      case Configuration.UI_MODE_TYPE_DESK:
        pi.addOtherInformation("UIType", "desk");
        break;
      case Configuration.UI_MODE_TYPE_NORMAL:
        pi.addOtherInformation("UIType", "normal");
        break;
      default:
        pi.addOtherInformation("UIType", "unknown");
        break;
    }

    // Night mode is reported true only when the night bits equal UI_MODE_NIGHT_YES. Undefined also
    // reports false.
    if ((conf.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
      pi.addOtherInformation("UINightMode", "true");
    else
      pi.addOtherInformation("UINightMode", "false");
    
    
    pi.addOtherInformation("Manufacturer", Build.MANUFACTURER);
    pi.addOtherInformation("Brand", Build.BRAND);
    pi.addOtherInformation("Model", Build.MODEL);
    pi.addOtherInformation("Board", Build.BOARD);
    pi.addOtherInformation("Bootloader", Build.BOOTLOADER);
    pi.addOtherInformation("CPU_ABI", Build.CPU_ABI);
    pi.addOtherInformation("CPU_ABI2", Build.CPU_ABI2);
    pi.addOtherInformation("Device", Build.DEVICE);
    pi.addOtherInformation("Build ID Display", Build.DISPLAY);
    pi.addOtherInformation("Build Fingerprint", Build.FINGERPRINT);
    pi.addOtherInformation("Hardware", Build.HARDWARE);
    pi.addOtherInformation("Build Host", Build.HOST);
    pi.addOtherInformation("Build ID", Build.ID);
    pi.addOtherInformation("Product", Build.PRODUCT);

    try 
    {
      // getRadioVersion is looked up reflectively. If the lookup or call fails, the Build.RADIO
      // field is used instead.
      String radioVersion = (String) Build.class.getMethod("getRadioVersion").invoke(null); 
      pi.addOtherInformation("Radio", radioVersion);
    } 
    catch (Exception e) 
    {
      LOGGER.e(TAG, "An error occurred while trying to call \"getRadioVersion\"", e); 
      pi.addOtherInformation("Radio", Build.RADIO);
    }
    
    pi.addOtherInformation("Build Tags", Build.TAGS);
    pi.addOtherInformation("Build Type", Build.TYPE);

    pi.addOtherInformation("SDK", Build.VERSION.RELEASE);
    
    pi.addOtherInformation("SDK Codename", Build.VERSION.CODENAME);

    return pi;
  }

  /**
   * Creates the gps device.
   * 
   * @return the gPS device interface
   */
  @Override
  public GPSDeviceInterface createGPSDevice()
  {
    return new AndroidGPSDevice();
  }

  /**
   * Creates the java client tcp socket.
   * 
   * @param newCallback
   *          The callback associated with the socket.
   * @return the java client tcp socket interface
   */
  @Override
  public JavaClientTCPSocketInterface createJavaClientTCPSocket(JavaClientTCPSocketInterop newCallback)
  {
    return new AndroidTCPSocket(newCallback);
  }

  /**
   * Store value to keystore.
   * 
   * @param Key
   *          The key to use to store the encrypted bytes with.
   * @param value
   *          the value (encrypted value byte array) to store
   */
  @Override
  public void storeValueToKeystore(String Key, byte[] value)
  {
    Editor editor = PreferenceManager.getDefaultSharedPreferences(AgentryAndroidClient.getInstance().getBaseContext()).edit();
    // Stored as signed decimal text, e.g. {12, -3} becomes "[12, -3]". retrieveValueFromKeystore
    // and getKeystoreValueLength parse exactly this bracketed, comma-separated form.
    String encryptedValueString = Arrays.toString(value);
    editor.putString(Key, encryptedValueString);
    editor.commit();
  }

  /**
   * Retrieve value from keystore.
   * 
   * @param key
   *          The key whose value we want to retrieve.
   * @return the stored byte values as strings
   */
  @Override
  public String[] retrieveValueFromKeystore(String key)
  {
    //Get and return the encrypted value as string parts from shared preferences w/ name key
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(AgentryAndroidClient.getInstance().getBaseContext());
    String strEncryptedValue = settings.getString(key, "");
    // Any stored text shorter than 2 characters cannot hold the brackets and is treated as empty.
    if (strEncryptedValue.length() < 2)
      return new String[0];
    else
    {
      // Strips the brackets and splits on commas, e.g. "[12, -3]" gives {"12", "-3"} after
      // trimming. A missing key reads as "" and yields an empty array.
      strEncryptedValue = strEncryptedValue.substring(1, strEncryptedValue.length() - 1);
      String[] encryptedValue = strEncryptedValue.split(",");
      for (int i = 0; i < encryptedValue.length; i ++)
        encryptedValue[i] = encryptedValue[i].trim();
      return encryptedValue;
    }
  }

  /** The Constant SHARED_PREF_ENCRYPTION_KEY. */
  private static final String SHARED_PREF_ENCRYPTION_KEY = "SharedPreferencesEncryptionKey";

  /** The Constant DBKEY_ENCRYPTION_IV.  */
  private static final String DBKEY_ENCRYPTION_IV = "AgentryKeyEncryptionIV";

  /**
   * Encrypt and store dbkey by os.
   * 
   * @param Key
   *          the key
   * @param DBKey
   *          the DBKey 
   * @return true, if successful
   */
  @Override
  public boolean encryptAndStoreDBKeyByOS(String Key, byte[] DBKey)
  {
    try
    {
      Protect protect = new Protect(SHARED_PREF_ENCRYPTION_KEY);
      EncryptedData value = protect.encrypt(DBKey);

      this.storeValueToKeystore(Key, value.encryptedValue());

      // Each key's IV goes under a name of its own, made from the key's name.
      this.storeValueToKeystore(Key + DBKEY_ENCRYPTION_IV, value.encrypedIV());

      return true;
    }
    catch (Exception e)
    {
      // Any failure in encryption or storage is logged and reported as false rather than thrown.
      LOGGER.w(TAG, "Exception in encryptAndStoreDBKeyByOS ", e);
      return false;
    }
  }

  /**
   * Retrieve decrypted dbkey by os.
   * 
   * @param Key
   *          The key whose value we want to retrieve.
   * @return the retrieved decrypted dbkey by os
   */
  @Override
  public byte[] retrieveDecryptedDBKeyByOS(String Key)
  {
    byte[] decryptedDBKey = null;
    byte[] encryptedDBKey = null;
    // No stored value returns null before any IV lookup or decryption is attempted.
    String[] valueArray = this.retrieveValueFromKeystore(Key);
    if (valueArray.length == 0)
      return decryptedDBKey;
    try
    {
      encryptedDBKey = new byte[valueArray.length];

      for (int i = 0; i < valueArray.length; i++)
        encryptedDBKey[i] = Byte.parseByte(valueArray[i]);

      String[] IVArray = this.retrieveValueFromKeystore(Key + DBKEY_ENCRYPTION_IV);

      byte[] IV = new byte[IVArray.length];

      for (int i = 0; i < IVArray.length; i++)
        IV[i] = Byte.parseByte(IVArray[i]);

      EncryptedData encryptedData = new EncryptedData(encryptedDBKey, IV);

      // Must be built with the same constant as in encryptAndStoreDBKeyByOS or decryption cannot
      // match.
      Protect protect = new Protect(SHARED_PREF_ENCRYPTION_KEY);

      decryptedDBKey = protect.decrypt(encryptedData);
    }
    catch (Exception e)
    {
      LOGGER.w(TAG, "Exception in retrieveDecryptedDBKeyByOS ", e);
    }
    // Null means nothing was stored under Key, or parsing or decryption failed.
    return decryptedDBKey;
  }

  /**
   * Delete value from keystore.
   * 
   * @param paramKey
   *          the param key to use to retrieve the encrypted bytes with.
   * @return true, if successful
   */
  @Override
  protected boolean deleteValueFromKeystore(String paramKey)
  {
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(AgentryAndroidClient.getInstance().getBaseContext());
    SharedPreferences.Editor editor = settings.edit();
    editor.remove(paramKey);
    editor.commit();
    
    // commit() writes synchronously, so the re-read reflects the removal. True only when nothing
    // remains under paramKey.
    return retrieveValueFromKeystore(paramKey).length == 0;
  }

  /**
   * Retrieve the length of the encrypted byte array from the keystore.
   * 
   * @param key
   *          The key whose value we want to retrieve's length.
   * @return the keystore value length
   */
  @Override
  public int getKeystoreValueLength(String key)
  {
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(AgentryAndroidClient.getInstance().getBaseContext());
    String strEncryptedValue = settings.getString(key, "");
    // The "<= 2" check also reports 0 for a stored empty array, whose text is "[]".
    if (strEncryptedValue.length() <= 2)
      return 0;
    else
    {
      strEncryptedValue = strEncryptedValue.substring(1, strEncryptedValue.length() - 1);
      String[] encryptedValue = strEncryptedValue.split(",");
      return encryptedValue.length;
    }
  }

  /**
   * Reset keystore.
   */
  @Override
  public void resetKeystore()
  {
    // clear() wipes every default preference. The permission-request state is captured first and
    // restored afterward so it survives the reset.
    boolean hasComplete = AgentryAndroidClient.getInstance().hasCompletedPermissionRequests();

    Editor editor = PreferenceManager.getDefaultSharedPreferences(AgentryAndroidClient.getInstance().getBaseContext()).edit();
    editor.clear();
    editor.commit();

    AgentryAndroidClient.getInstance().setCompletedPermissionRequests(hasComplete);
  }

  /**
   * Branded saml authentication value.
   * 
   * @return true, if successful
   */
  @Override
  public boolean brandedSamlAuthValue()
  {
    return Values.getInstance(AgentryAndroidClient.getInstance().getApplicationContext()).getSamlAuthentication();
  }

  /**
   * Store accessible password.
   * 
   * @param username
   *          the username
   * @param password
   *          the password
   * @return true, if successful
   */
  @Override
  public boolean storeAccessiblePassword(String username, String password)
  {
    return false;
  }

  /**
   * Gets the accessible password.
   * 
   * @return the accessible password
   */
  @Override
  public UserInfo getAccessiblePassword()
  {
    return new UserInfo("test", "pass", new GregorianCalendar());
  }

  /**
   * Delete accessible password.
   */
  @Override
  public void deleteAccessiblePassword()
  {
  }

  /**
   * Resets the system idle timer by acquiring a screen dim wake lock for 15 seconds.
   */
  public final void resetSystemIdleTimer()
  {
    if (_wakeLock == null)
    {
      PowerManager pm = (PowerManager) AgentryAndroidClient.getInstance().getSystemService(Context.POWER_SERVICE);
      _wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
    }
    // The timeout releases the lock after 15 seconds without an explicit release call. The lock is
    // created once and reused on later calls.
    _wakeLock.acquire(15000);
  }

  /**
   * Gets the base path for external data.
   * 
   * @param path
   *          is the base area on the file system
   * @return the base path for external data
   */
  @Override
  protected String getBasePathForExternalData(ExternalDataBasePath path)
  {

    switch (path)
    {
      case Path_Absolute:
        // Absolute paths get an empty base.
        return "";

      case Path_ApplicationDir:
        return AgentryAndroidClient.getInstance().getBaseContext().getFilesDir().getAbsolutePath();

      case Path_DCIM:
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();

      case Path_Downloads:
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

      case Path_ExternalStorage:
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    // Reached for any path value not handled above, which falls back to the application files
    // directory.
    return AgentryAndroidClient.getInstance().getBaseContext().getFilesDir().getAbsolutePath();
  }

  @Override
  protected ExternalDataBasePath getDefaultExternalDataBasePath()
  {
    return ExternalDataBasePath.Path_ApplicationDir;
  }

  @Override
  protected TimeZoneInfo getTimeZone()
  {
    TimeZone tz = TimeZone.getDefault();
    // Daylight time is checked at the current instant, and the long display name is picked to
    // match it.
    boolean inDaylightTime = tz.inDaylightTime(new Date());

    // Format is "display name|zone ID", e.g. "Central European Summer Time|Europe/Berlin".
    String tzInfo = tz.getDisplayName(inDaylightTime, TimeZone.LONG) + "|" + Calendar.getInstance().getTimeZone().getID();
    
    return new TimeZoneInfo(tzInfo, inDaylightTime);
  }

  /* (non-Javadoc)
   * @see com.pelrolio.agentry.core.ClientOSManagerInterop#openURL(java.lang.String)
   */
  @Override
  public boolean openURL(String urlString)
  {
    return AgentryAndroidClient.getInstance().openURL(urlString);
  }

  /* (non-Javadoc)
   * @see com.pelrolio.agentry.core.ClientOSManagerInterop#getDeviceID()
   */
  @Override
  public String getDeviceID()
  {
    // Device ID and localized strings live in the separate "AGENTRY_PREFS" file, so resetKeystore,
    // which clears only the default preferences, leaves them in place. Null means never set.
    SharedPreferences prefs = AgentryAndroidClient.getInstance().getBaseContext().getSharedPreferences("AGENTRY_PREFS", Context.MODE_PRIVATE);
    
    return prefs.getString(Device_ID_Prefs, null);
  }

  @Override
  public void setDeviceID(String deviceID)
  {
    Editor editor = AgentryAndroidClient.getInstance().getBaseContext().getSharedPreferences("AGENTRY_PREFS", Context.MODE_PRIVATE).edit();
    editor.putString(Device_ID_Prefs, deviceID);
    editor.commit();
  }
  
  @Override
  public void saveLocalizedString(LocalizedStringTypes key, String localizedString)
  {
    Editor editor = AgentryAndroidClient.getInstance().getBaseContext().getSharedPreferences("AGENTRY_PREFS", Context.MODE_PRIVATE).edit();
    editor.putString(key.name(), localizedString);
    editor.commit();
  }

  @Override
  public String getLocalizedString(LocalizedStringTypes key)
  {
    SharedPreferences prefs = AgentryAndroidClient.getInstance().getBaseContext().getSharedPreferences("AGENTRY_PREFS", Context.MODE_PRIVATE);
    
    return prefs.getString(key.name(), null);
  }

  @Override
  public boolean isRunningInUIThread()
  {
    return AgentryAndroidClient.getInstance().isRunningInUIThread();
  }

  @Override
  public InetSocketAddress selectProxyForURL(String url)
  {
    InetSocketAddress proxyAddress = null;
    try
    {
      // The URL must parse as a URI before the default ProxySelector is consulted.
      List<Proxy> proxies = ProxySelector.getDefault().select(new URI(url));
      if (proxies != null && !proxies.isEmpty())
      {
        // Only the first proxy the selector returns is considered, and only an HTTP proxy yields
        // an address. DIRECT or SOCKS give null.
        Proxy p = proxies.get(0);
        if (p.type() == Proxy.Type.HTTP)
        {
          proxyAddress = (InetSocketAddress)p.address();
        }
      }
    }
    catch (URISyntaxException e)
    {
      // A malformed URL is logged and the method returns null, the same as having no proxy.
      LOGGER.w(TAG, "Error looking up proxy", e); 
    }
    
    return proxyAddress;
  }
}
