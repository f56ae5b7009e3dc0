package com.pelrolio.agentry.core;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.AndroidJavaScriptEngine;
import com.pelrolio.agentry.client.android.JavaScriptResult;
import com.pelrolio.agentry.core.supportability.AgentryE2ETraceLevel;
import com.pelrolio.agentry.core.supportability.AgentryE2ETraceManagerInterop;
import com.pelrolio.agentry.standin.StandInCore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for the native core's use of the client's Java services. At start it asks the OS
 * manager for the device ID (making one the first time), the time zone and the external data
 * path, and opens the database key that the OS manager keeps encrypted with Protect (making one
 * the first time). At login it reads the platform information and checks the password against
 * the PBKDF2 hash it kept with CryptoAES at the user's first login. It evaluates the definition's
 * "rules" with the client's JavaScript engine, runs its "actions" and "transactions" for other
 * apps, and keeps the E2E trace manager the transmit traces with. The settings
 * (key names, sizes, iterations, the password rule) come from the definition's "security"
 * section.
 */
public final class StandInServices {
    private static final String SALT = ".salt";
    private static final String CHECK = ".check";

    private StandInServices() {}

    private static StandInCore core() {
        return StandInCore.current();
    }

    private static JSONObject security() {
        return core().section("security");
    }

    /**
     * What the core asks the OS manager for when it starts.
     */
    public static void start() {
        StandInCore core = core();
        ClientOSManagerInterop os = ClientOSManagerInterop.getInstance();

        String deviceID = os.getDeviceID();
        if (deviceID == null) {
            deviceID = UUID.randomUUID().toString();
            os.setDeviceID(deviceID);
        }
        core.session("deviceID", deviceID);
        core.received("deviceID", deviceID);

        ClientOSManagerInterop.TimeZoneInfo timeZone = os.getTimeZone();
        core.received("timeZone", timeZone.getTimeZoneName(), timeZone.isDayLightSaving());

        ExternalDataBasePath path = os.getDefaultExternalDataBasePath();
        core.received("externalDataPath", path, os.getBasePathForExternalData(path));

        String keyName = security().optString("dbKeyName");
        byte[] databaseKey = os.retrieveDecryptedDBKeyByOS(keyName);
        if (databaseKey == null) {
            databaseKey = new byte[security().optInt("dbKeyBytes", 32)];
            new SecureRandom().nextBytes(databaseKey);
            core.received("encryptAndStoreDBKeyByOS", os.encryptAndStoreDBKeyByOS(keyName, databaseKey));
        }
        core.session("databaseKey", toHex(databaseKey));
    }

    /**
     * Checks a login's password against the hash kept at the user's first login: returns the
     * definition's password rule when it does not match, else null (also for a first login).
     */
    public static JSONObject passwordRule(String userID, String password) {
        ClientOSManagerInterop os = ClientOSManagerInterop.getInstance();
        byte[] salt = bytes(os.retrieveValueFromKeystore(userID + SALT));
        byte[] check = bytes(os.retrieveValueFromKeystore(userID + CHECK));
        if (salt.length == 0 || check.length == 0) {
            return null;
        }
        try {
            byte[] decrypted = CryptoAES.decrypt(check, hash(password, salt));
            boolean matches = Arrays.equals(decrypted, salt);
            core().received("passwordChecked", userID, matches);
            return matches ? null : security().optJSONObject("passwordRule");
        } catch (GeneralSecurityException e) {
            core().received("passwordChecked", userID, false);
            return security().optJSONObject("passwordRule");
        }
    }

    /**
     * A login the core accepted: the first one of a user keeps the password's PBKDF2 hash, as the
     * salt encrypted with it; the platform information goes to the core.
     */
    public static void loggedIn(String userID, String password) {
        ClientOSManagerInterop os = ClientOSManagerInterop.getInstance();
        if (os.getKeystoreValueLength(userID + CHECK) == 0) {
            keepPassword(userID, password);
        }

        if (AgentryAndroidClient.getInstance().getFrontActivity() == null) {
            // The OS manager measures the screen through the activity in front.
            return;
        }
        PlatformInformation platform = os.getPlatformInformation();
        core().received("platform", platform.getPlatformName(), platform.getScreenSize(),
                "SDK", platform.getOtherInformation().get("SDK"));
    }

    /**
     * Keeps the password's PBKDF2 hash for the user's next login (first login, password change):
     * a new salt, and the salt encrypted with the hash as AES key.
     */
    public static void keepPassword(String userID, String password) {
        ClientOSManagerInterop os = ClientOSManagerInterop.getInstance();
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        try {
            os.storeValueToKeystore(userID + SALT, salt);
            os.storeValueToKeystore(userID + CHECK, CryptoAES.encrypt(salt, hash(password, salt)));
            core().received("passwordHashKept", userID);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hash(String password, byte[] salt) throws GeneralSecurityException {
        return CryptoAES.hashCredentials(password, salt, security().optInt("pbkdf2Iterations", 1000),
                security().optInt("keyStrength", 256));
    }

    /**
     * Evaluates a rule of the definition's "rules" for another app with the client's JavaScript
     * engine. A rule whose script fails is reported as an invalid rule.
     */
    public static IPCRuleResult evaluateRule(String moduleName, String ruleName) {
        IPCResult result = checkModule(moduleName);
        if (result != IPCResult.RESULT_OK) {
            return new IPCRuleResult(result, null);
        }
        JSONObject rules = core().section("rules").optJSONObject(moduleName);
        String script = rules != null ? rules.optString(ruleName, null) : null;
        if (script == null) {
            return new IPCRuleResult(IPCResult.RESULT_INVALID_RULE, null);
        }
        AndroidJavaScriptEngine engine = new AndroidJavaScriptEngine();
        core().bind(engine, rules);
        try {
            JavaScriptResult value = engine.evaluateJavaScript(script);
            core().received("evaluateRule", moduleName, ruleName, value.isSuccess(), value.getStringResult());
            return value.isSuccess() ? new IPCRuleResult(IPCResult.RESULT_OK, value.getStringResult())
                    : new IPCRuleResult(IPCResult.RESULT_INVALID_RULE, null);
        } finally {
            core().destroy(engine);
        }
    }

    /**
     * Runs an action of the definition's "actions" for another app; an action with "openURL"
     * opens it through the OS manager.
     */
    public static IPCResult runAction(String moduleName, String actionName) {
        IPCResult result = checkModule(moduleName);
        if (result != IPCResult.RESULT_OK) {
            return result;
        }
        JSONObject actions = core().section("actions").optJSONObject(moduleName);
        JSONObject action = actions != null ? actions.optJSONObject(actionName) : null;
        if (action == null) {
            return IPCResult.RESULT_INVALID_ACTION;
        }
        core().received("runAction", moduleName, actionName);
        String url = action.optString("openURL");
        if (!url.isEmpty()) {
            core().received("openURL", url, ClientOSManagerInterop.getInstance().openURL(url));
        }
        return IPCResult.RESULT_OK;
    }

    /**
     * Executes a transaction of the definition's "transactions" for another app with the values
     * given for its properties (others are ignored).
     */
    public static IPCResult executeTransaction(String moduleName, String transactionName, String[] names, String[] values) {
        IPCResult result = checkModule(moduleName);
        if (result != IPCResult.RESULT_OK) {
            return result;
        }
        JSONObject transactions = core().section("transactions").optJSONObject(moduleName);
        JSONObject transaction = transactions != null ? transactions.optJSONObject(transactionName) : null;
        if (transaction == null) {
            return IPCResult.RESULT_INVALID_TRANSACTION;
        }
        StringBuilder data = new StringBuilder();
        JSONArray properties = transaction.optJSONArray("properties");
        for (int p = 0; properties != null && p < properties.length(); p++) {
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(properties.optString(p))) {
                    data.append(' ').append(names[i]).append('=').append(values[i]);
                }
            }
        }
        core().received("executeTransaction " + moduleName + " " + transactionName + data);
        return IPCResult.RESULT_OK;
    }

    /**
     * Requests from other apps need a logged-in user and a module of the definition's "modules".
     */
    private static IPCResult checkModule(String moduleName) {
        if (core().session("userID").isEmpty()) {
            return IPCResult.RESULT_NOT_LOGGED_IN;
        }
        JSONArray modules = core().list("modules");
        for (int i = 0; i < modules.length(); i++) {
            JSONObject module = modules.optJSONObject(i);
            if (module != null && module.optString("name").equals(moduleName)) {
                return IPCResult.RESULT_OK;
            }
        }
        return IPCResult.RESULT_INVALID_MODULE;
    }

    /**
     * The core's E2E trace manager, made once per core.
     */
    public static AgentryE2ETraceManagerInterop traceManager() {
        StandInCore core = core();
        for (AgentryE2ETraceManagerInterop manager : core.objects(AgentryE2ETraceManagerInterop.class)) {
            return manager;
        }
        AgentryE2ETraceManagerInterop manager = new AgentryE2ETraceManagerInterop();
        core.bind(manager, core.section("server"));
        return manager;
    }

    /**
     * The trace level the user chose in the about box (kept in the session by its stand-in).
     */
    public static AgentryE2ETraceLevel traceLevel() {
        String level = core().session("e2eTraceLevel");
        return level.isEmpty() ? AgentryE2ETraceLevel.Off : AgentryE2ETraceLevel.valueOf(level);
    }

    private static byte[] bytes(String[] values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = Byte.parseByte(values[i]);
        }
        return bytes;
    }

    static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
