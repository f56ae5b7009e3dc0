/*
 * Holds the client's process-wide state. The app, OS and UI managers are built once, and model
 * controllers are kept in a registry under increasing IDs, so an activity can find the controller
 * its intent names. It also tracks the open activities and the one in front. The core is started
 * once through startCore, and only after that does the time zone receiver act. Each touch pushes
 * the idle lock back by the core's current timeout. Push tokens and messages are forwarded to the
 * core, and small helpers for orientation, URLs, assets and scanner detection serve the UI.
 */
package com.pelrolio.agentry.client.android;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.pelrolio.agentry.client.android.ui.AgentryActivity;
import com.pelrolio.agentry.client.android.ui.helpers.AGDebugLogger;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.Styles;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.TaskManager;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.ToastManager;
import com.pelrolio.agentry.core.ClientAppManagerInterop;
import com.pelrolio.agentry.core.ClientUIManagerInterop;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The client's Application. It creates the app, OS and UI managers the core talks to, keeps the
 * stack of the client's activities and the model controllers they are opened for, and runs the
 * idle timer that locks the client after the core's idle timeout.
 */
public class AgentryAndroidClient extends Application {
    /**
     * Shared logger: AndroidUIManager takes its LOGGER from here, so both classes write through
     * the same AGDebugLogger.
     */
    public static final AGLogger LOGGER = new AGDebugLogger();
    private static final String TAG = "AgentryAndroidClient";

    /**
     * Set in onCreate; until the Application has been created, getInstance returns null.
     */
    private static AgentryAndroidClient _instance;

    /**
     * The managers are singletons of the process: they are made once, whatever the number of
     * Application objects the host creates.
     */
    private static AndroidAppManager _appManager;
    private static AndroidOSManager _osManager;
    private static AndroidUIManager _uiManager;

    private static boolean _uiVisible;

    /**
     * Model controllers keyed by their issued ID. An entry stays until removeManagedObject runs,
     * which AndroidUIManager calls when the core invalidates a controller.
     */
    private final Map<Long, Object> _managedObjects = new HashMap<Long, Object>();
    /**
     * Starts at 1 and only grows, so no ID is handed out twice by this Application; the first
     * three controllers get 1, 2 and 3.
     */
    private long _nextManagedObjectID = 1;

    /**
     * Activities in the order addActivityToStack saw them; an activity leaves the list only
     * through setActivityDestroyed.
     */
    private final List<Activity> _activityStack = new ArrayList<Activity>();
    /**
     * Set by setActivityResume. AndroidUIManager uses it as the context for new activities and as
     * the host for modal dialogs, so null here means there is no activity to show a dialog over.
     */
    private AgentryActivity _frontActivity;

    private Handler _handler;
    private ToastManager _toastManager;
    private TaskManager _taskManager;

    private Styles _applicationTabStyle;
    private Styles _applicationScreenSetHeaderStyle;

    /**
     * Guards startCore against a second start, and keeps the time zone receiver from calling the
     * core before it runs.
     */
    private boolean _startedCore;
    private boolean _clientIsLockingOut;
    private boolean _completedPermissionRequests;
    private String _fcmToken;

    /**
     * After the core's idle timeout without a touch, the core is asked for its lock screen; a
     * blocking transaction still running is not interrupted, the timer starts again.
     */
    private final Runnable _idleTimeout = new Runnable() {
        @Override
        public void run() {
            // While a blocking transaction runs, touch re-posts this runnable for another full
            // timeout instead of locking.
            if (ClientAppManagerInterop.getInstance().blockingTransactionActive()) {
                touch();
                return;
            }
            LOGGER.i(TAG, "Idle timeout reached");
            ClientUIManagerInterop.getInstance().displayIdleTimeoutUI();
        }
    };

    /**
     * The screen sets show times in the old time zone, so the core ends them, and the user is
     * told of the new zone.
     */
    private final BroadcastReceiver _timeZoneChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast that arrives before startCore makes no core call and shows no toast.
            if (!_startedCore) {
                return;
            }
            ClientUIManagerInterop.getInstance().endAllScreenSets();
            // The toast reads the core's dialog title, a colon, then the new default zone's
            // display name, for example "Title: Central European Standard Time".
            _toastManager.show(ClientAppManagerInterop.getInstance().getTimeZoneDialogTitle() + ": "
                    + TimeZone.getDefault().getDisplayName());
        }
    };

    public static AgentryAndroidClient getInstance() {
        return _instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so that anything reached from the rest of onCreate, and everything later, can
        // use getInstance.
        _instance = this;
        // The handler is bound to the main looper, so the idle timer, notification beeps and
        // posted runOnUiThread work all run on the UI thread.
        _handler = new Handler(Looper.getMainLooper());
        _toastManager = new ToastManager(this);
        _taskManager = new TaskManager();

        // The managers are static: a second onCreate in the same process keeps the first set. The
        // three are made together, so checking _appManager alone stands for all of them.
        if (_appManager == null) {
            _appManager = new AndroidAppManager();
            _osManager = new AndroidOSManager();
            _uiManager = new AndroidUIManager();
        }
        registerReceiver(_timeZoneChanged, new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED));
        // Apps that target API 24 or later get network changes only through a receiver registered here.
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Starts the core once; later calls find it started.
     */
    public void startCore() {
        if (_startedCore) {
            return;
        }
        // The flag is set before the call, so a reentrant startCore made while the core is
        // starting returns at once.
        _startedCore = true;
        ClientAppManagerInterop.getInstance().startCore();
    }

    public boolean getStartedCore() {
        return _startedCore;
    }

    /**
     * Registers a model controller under a new ID, which an activity's launching intent carries.
     */
    public long addManagedObject(Object managedObject) {
        // Post-increment: this call returns the current counter and the next call gets one more.
        long id = _nextManagedObjectID++;
        _managedObjects.put(id, managedObject);
        return id;
    }

    public Object getManagedObject(long id) {
        // Returns null for an ID that was never issued or has already been removed.
        return _managedObjects.get(id);
    }

    public void removeManagedObject(Object managedObject) {
        // Finds the entry by its value, so callers need not keep the ID; an object not in the map
        // leaves it unchanged.
        _managedObjects.values().remove(managedObject);
    }

    public void addActivityToStack(Activity activity) {
        _activityStack.add(activity);
    }

    public void setActivityResume(AgentryActivity activity) {
        _frontActivity = activity;
    }

    public void setActivityDestroyed(Activity activity) {
        // List.remove compares with equals; an activity not in the list leaves the list unchanged.
        _activityStack.remove(activity);
        // The front reference is cleared only when the destroyed activity is still the front one,
        // so a newer front activity stays set.
        if (_frontActivity == activity) {
            _frontActivity = null;
        }
    }

    public AgentryActivity getFrontActivity() {
        return _frontActivity;
    }

    public long getActivityCount() {
        return _activityStack.size();
    }

    public static void setUIVisible() {
        _uiVisible = true;
    }

    public static void setUIHidden() {
        _uiVisible = false;
    }

    public Handler getHandler() {
        return _handler;
    }

    public ToastManager getToastManager() {
        return _toastManager;
    }

    public TaskManager getTaskManager() {
        return _taskManager;
    }

    private AgentryAndroidAlternateInputChannelManager _alternateInputChannelManager;

    /**
     * The alternate input channel (the Scanfob scanner), made with its adapter on first use; the
     * screen sets register it while they are in front.
     */
    public AgentryAndroidAlternateInputChannelManager getAlternateInputChannelManager() {
        // Created lazily on the first call. The adapter is set before initializeAdapter and
        // initializeChannel, which then run in that order, once.
        if (_alternateInputChannelManager == null) {
            _alternateInputChannelManager = new AgentryAndroidAlternateInputChannelManager();
            _alternateInputChannelManager.setAdapter(new com.pelrolio.agentry.client.android.ui.helpers.ScanfobChannelAdapter());
            _alternateInputChannelManager.initializeAdapter();
            _alternateInputChannelManager.initializeChannel();
        }
        return _alternateInputChannelManager;
    }

    /**
     * Restarts the idle timer. A timeout of 0 seconds means no lock.
     */
    public void touch() {
        // Removing first keeps at most one pending timeout, so every touch restarts the countdown
        // instead of adding a second one.
        _handler.removeCallbacks(_idleTimeout);
        // The timeout is read from the core on every touch, so a changed setting takes effect from
        // the next touch.
        int seconds = ClientAppManagerInterop.getInstance().getIdleTimeoutValueSecs();
        if (seconds > 0) {
            // The multiplication is done in long; for example, 300 seconds posts the runnable
            // 300000 ms ahead.
            _handler.postDelayed(_idleTimeout, seconds * 1000L);
        }
    }

    /**
     * Reads the application's tab and screen set header styles from the core.
     */
    public void loadApplicationStyles() {
        ClientUIManagerInterop uiManager = ClientUIManagerInterop.getInstance();
        // Both styles are replaced on every call; until the first call, the two getters return
        // null.
        _applicationTabStyle = Styles.createFromJSON(uiManager.getApplicationTabStyleJSONString());
        _applicationScreenSetHeaderStyle = Styles.createFromJSON(uiManager.getApplicationScreenSetHeaderStyleJSONString());
    }

    public Styles getApplicationTabStyle() {
        return _applicationTabStyle;
    }

    public Styles getApplicationScreenSetHeaderStyle() {
        return _applicationScreenSetHeaderStyle;
    }

    /**
     * Keeps the activity in its current orientation until it asks for the sensor again.
     */
    public void lockScreenOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    public boolean isRunningInUIThread() {
        // Compares the calling thread's looper with the main looper; a thread without a looper
        // gets null, which never equals it.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * A scanner app answers the common scan intent.
     */
    public boolean isBarcodeScannerAvailable() {
        Intent scan = new Intent("com.google.zxing.client.android.SCAN");
        // An empty match list means no installed activity handles the scan intent.
        return !getPackageManager().queryIntentActivities(scan, 0).isEmpty();
    }

    public boolean assetFileExists(String fileName) {
        // The asset is opened only to test that it exists. Try-with-resources closes the stream,
        // and any IOException, including a missing file, reads as false.
        try (InputStream stream = getAssets().open(fileName)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean openURL(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed because the intent is started from the Application context, not from
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LOGGER.w(TAG, "No app opens " + url, e);
            return false;
        }
    }

    /**
     * Tells the user that a permission the client needs was refused.
     */
    public void permissionError(String message) {
        LOGGER.e(TAG, message);
        // Reported twice: logged as an error and shown to the user as a toast.
        _toastManager.show(message);
    }

    public boolean hasCompletedPermissionRequests() {
        return _completedPermissionRequests;
    }

    public void setCompletedPermissionRequests(boolean completed) {
        _completedPermissionRequests = completed;
    }

    public void setClientIsLockingOut(boolean lockingOut) {
        _clientIsLockingOut = lockingOut;
    }

    public String getFcmToken() {
        return _fcmToken;
    }

    /**
     * The push entry for a new token from the push service: it is kept for getFcmToken and
     * handed to the core.
     */
    public void onNewPushToken(String token) {
        // Stored before it is handed to the core, so getFcmToken already returns the new token
        // while the core processes it.
        _fcmToken = token;
        ClientAppManagerInterop.getInstance().processFcmToken(token);
    }

    /**
     * The push entry for a push message: the core is told that the server has news for it.
     */
    public void onPushMessage() {
        ClientAppManagerInterop.getInstance().handleRemoteNotification();
    }
}
