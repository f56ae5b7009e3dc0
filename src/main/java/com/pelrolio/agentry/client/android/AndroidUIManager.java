/*
 * Implements the core's UI callbacks on Android. For each top-level UI the core asks for, the
 * model controller is registered with AgentryAndroidClient and an activity is launched whose
 * intent carries the ID; null is returned in place of a view. Detail screens are instead built at
 * once, inside the screen set activity reached through the parent's UI. runOnUiThread either runs
 * work at once or posts it to the client's handler, and can turn failures into a toast. Message
 * and input dialogs block on the front activity through AgentryDialogFragment.modal, and
 * notifications use one fixed ID and channel, with beeps posted on the client handler under a
 * shared token.
 */
package com.pelrolio.agentry.client.android;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.widget.EditText;

import com.pelrolio.agentry.client.android.supportability.AgentryE2ETraceManager;
import com.pelrolio.agentry.client.android.ui.AgentryActivity;
import com.pelrolio.agentry.client.android.ui.AgentryDialogFragment;
import com.pelrolio.agentry.client.android.ui.builtin.AboutBoxActivity;
import com.pelrolio.agentry.client.android.ui.builtin.IdleTimeoutActivity;
import com.pelrolio.agentry.client.android.ui.builtin.LoginActivity;
import com.pelrolio.agentry.client.android.ui.builtin.ModuleMenuActivity;
import com.pelrolio.agentry.client.android.ui.builtin.PasswordChangeActivity;
import com.pelrolio.agentry.client.android.ui.builtin.ServerSelectionActivity;
import com.pelrolio.agentry.client.android.ui.builtin.SplashActivity;
import com.pelrolio.agentry.client.android.ui.builtin.TransmitActivity;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.client.android.ui.screensets.BaseScreenSetActivity;
import com.pelrolio.agentry.client.android.ui.screensets.DetailScreen;
import com.pelrolio.agentry.client.android.ui.screensets.ListTileDetailScreen;
import com.pelrolio.agentry.client.android.ui.screensets.ListTransactionTileDetailScreen;
import com.pelrolio.agentry.client.android.ui.screensets.OverlayScreenSetActivity;
import com.pelrolio.agentry.client.android.ui.screensets.TabbedScreenSetActivity;
import com.pelrolio.agentry.client.android.ui.screensets.TileDetailScreen;
import com.pelrolio.agentry.client.android.ui.screensets.WizardScreenSetActivity;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.TileScreenSetWidget;
import com.pelrolio.agentry.core.ClientAppManagerInterop;
import com.pelrolio.agentry.core.ClientUIManagerInterop;
import com.pelrolio.agentry.core.ExternalNotification;
import com.pelrolio.agentry.core.ScreenResult;
import com.pelrolio.agentry.core.mvc.AboutBoxModelController;
import com.pelrolio.agentry.core.mvc.AboutBoxView;
import com.pelrolio.agentry.core.mvc.IdleTimeoutModelController;
import com.pelrolio.agentry.core.mvc.IdleTimeoutView;
import com.pelrolio.agentry.core.mvc.LoginModelController;
import com.pelrolio.agentry.core.mvc.LoginView;
import com.pelrolio.agentry.core.mvc.ModelController;
import com.pelrolio.agentry.core.mvc.ModelControllerInterop;
import com.pelrolio.agentry.core.mvc.ModuleMenuModelController;
import com.pelrolio.agentry.core.mvc.ModuleMenuView;
import com.pelrolio.agentry.core.mvc.PasswordChangeModelController;
import com.pelrolio.agentry.core.mvc.ServerSelectionModelController;
import com.pelrolio.agentry.core.mvc.ServerSelectionView;
import com.pelrolio.agentry.core.mvc.TransmitModelController;
import com.pelrolio.agentry.core.mvc.TransmitView;
import com.pelrolio.agentry.core.mvc.View;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenModelController;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenView;
import com.pelrolio.agentry.core.mvc.screensets.ListTileDetailScreenModelController;
import com.pelrolio.agentry.core.mvc.screensets.ListTileDetailScreenView;
import com.pelrolio.agentry.core.mvc.screensets.ListTransactionTileDetailScreenModelController;
import com.pelrolio.agentry.core.mvc.screensets.ListTransactionTileDetailScreenView;
import com.pelrolio.agentry.core.mvc.screensets.OverlayScreenSetModelController;
import com.pelrolio.agentry.core.mvc.screensets.OverlayScreenSetView;
import com.pelrolio.agentry.core.mvc.screensets.ScreenSetView;
import com.pelrolio.agentry.core.mvc.screensets.TabbedScreenSetModelController;
import com.pelrolio.agentry.core.mvc.screensets.TabbedScreenSetView;
import com.pelrolio.agentry.core.mvc.screensets.WizardScreenSetModelController;
import com.pelrolio.agentry.core.mvc.screensets.WizardScreenSetView;
import com.pelrolio.agentry.core.supportability.AgentryE2ETraceManagerAdapter;

/**
 * The Android side of the core's UI manager. Each top-level UI the core asks for is an activity,
 * opened with the ID of its model controller in the launching intent; detail screens are built
 * inside the activity of their screen set. Dialogs the core waits on are modal on the UI thread.
 */
public class AndroidUIManager extends ClientUIManagerInterop {
    private static final AGLogger LOGGER = AgentryAndroidClient.LOGGER;
    private static final String TAG = "AndroidUIManager";

    /**
     * Key of the long extra that holds the ID returned by addManagedObject for the launched
     * activity's controller.
     */
    public static final String EXTRA_CORE_INTERFACE_ID = "com.pelrolio.agentry.client.android.coreInterfaceID";
    /**
     * The reduced and tiles keys become boolean extras set to true through startActivity's flag
     * argument: reduced marks the reduced transmit UI, tiles marks the tile screen set.
     */
    public static final String EXTRA_REDUCED = "com.pelrolio.agentry.client.android.reduced";
    public static final String EXTRA_TILES = "com.pelrolio.agentry.client.android.tiles";

    /**
     * One fixed ID: each new notification replaces the previous one, and clearDialogNotifications
     * cancels it.
     */
    private static final int NOTIFICATION_ID = 1;

    /** Token of the notification sounds still to play. */
    private static final Object NOTIFICATION_SOUNDS = new Object();

    /**
     * Each run makes a new ToneGenerator and plays one short beep at full notification volume.
     */
    private final Runnable _notificationSound = new Runnable() {
        @Override
        public void run() {
            new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME)
                    .startTone(ToneGenerator.TONE_PROP_BEEP);
        }
    };

    /**
     * The dialog showModal is waiting on; it is null whenever no dialog is open.
     */
    private AgentryDialogFragment _messageDialog;
    /**
     * Input of the last prompt, kept so getPromptInput can return it after displayInputPrompt has
     * finished.
     */
    private String _promptInput;

    @Override
    public void runOnUiThread(Runnable runnable, boolean uiThreadWorkingCallback, boolean propagateExceptions) {
        final AgentryAndroidClient client = AgentryAndroidClient.getInstance();
        // When propagateExceptions is true, the runnable is used as given, so a failure reaches
        // whoever runs it.
        if (!propagateExceptions) {
            // Nobody waits for this work, so a failure is reported to the user in the core's words.
            final Runnable work = runnable;
            runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        work.run();
                    } catch (RuntimeException e) {
                        LOGGER.e(TAG, "UI work failed", e);
                        client.getToastManager().show(ClientAppManagerInterop.getInstance().getGenericErrorMessage());
                    }
                }
            };
        }
        // Work for the UI thread that already runs there is done at once: a caller waiting for
        // its result would otherwise block the thread that has to run it.
        if (client.isRunningInUIThread()) {
            runnable.run();
        } else {
            // Posted work runs later on the main looper, and this call returns without waiting for
            // it.
            client.getHandler().post(runnable);
        }
    }

    @Override
    public void agentryModelControllerInvalidated(ModelController modelController) {
        // Drops the controller from the client's registry, so its ID no longer resolves to it.
        AgentryAndroidClient.getInstance().removeManagedObject(modelController);
    }

    /**
     * Opens the activity for a model controller, handing it the controller's ID.
     */
    private void startActivity(Class<? extends Activity> activityClass, ModelController modelController, String flag) {
        AgentryAndroidClient client = AgentryAndroidClient.getInstance();
        Activity front = client.getFrontActivity();
        // The front activity is preferred as the context so the new activity joins its task;
        // without one, the Application context is used.
        Context context = front != null ? front : client;
        Intent intent = new Intent(context, activityClass);
        if (modelController != null) {
            // Every launch registers the controller again and gets a fresh ID, even for a
            // controller registered before.
            intent.putExtra(EXTRA_CORE_INTERFACE_ID, client.addManagedObject(modelController));
        }
        if (flag != null) {
            // The flag name becomes a boolean extra with the value true, for example EXTRA_REDUCED
            // for the reduced transmit UI.
            intent.putExtra(flag, true);
        }
        if (front == null) {
            // Starting an activity from the Application context requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void displaySplashActivity() {
        // The splash screen has no model controller, so its intent carries no ID extra.
        startActivity(SplashActivity.class, null, null);
    }

    @Override
    public ServerSelectionView createServerSelectionUI(ServerSelectionModelController serverSelectionModelController) {
        // The activity starts asynchronously, so no view exists yet to return; null is returned,
        // as for every top-level UI here.
        startActivity(ServerSelectionActivity.class, serverSelectionModelController, null);
        return null;
    }

    @Override
    public LoginView createLoginUI(LoginModelController loginModelController) {
        startActivity(LoginActivity.class, loginModelController, null);
        return null;
    }

    @Override
    public View createPasswordChangeUI(PasswordChangeModelController passwordChangeModelController) {
        startActivity(PasswordChangeActivity.class, passwordChangeModelController, null);
        return null;
    }

    @Override
    public IdleTimeoutView createIdleTimeoutUI(IdleTimeoutModelController idleTimeoutModelController) {
        startActivity(IdleTimeoutActivity.class, idleTimeoutModelController, null);
        return null;
    }

    @Override
    public TransmitView createFullTransmitUI(TransmitModelController transmitModelController) {
        startActivity(TransmitActivity.class, transmitModelController, null);
        return null;
    }

    @Override
    public TransmitView createReducedTransmitUI(TransmitModelController transmitModelController) {
        // Same activity as the full transmit UI; only the reduced extra tells them apart.
        startActivity(TransmitActivity.class, transmitModelController, EXTRA_REDUCED);
        return null;
    }

    @Override
    public ModuleMenuView createModuleMenuUI(ModuleMenuModelController moduleMenuModelController) {
        startActivity(ModuleMenuActivity.class, moduleMenuModelController, null);
        return null;
    }

    @Override
    public AboutBoxView createAboutBoxUI(AboutBoxModelController aboutBoxModelController) {
        startActivity(AboutBoxActivity.class, aboutBoxModelController, null);
        return null;
    }

    @Override
    public TabbedScreenSetView createTabbedScreenSetUI(TabbedScreenSetModelController moduleController) {
        startActivity(TabbedScreenSetActivity.class, moduleController, null);
        return null;
    }

    @Override
    public TabbedScreenSetView createTileScreenSetUI(TabbedScreenSetModelController moduleController) {
        // Tile screen sets reuse the tabbed activity, marked by the tiles extra.
        startActivity(TabbedScreenSetActivity.class, moduleController, EXTRA_TILES);
        return null;
    }

    @Override
    public WizardScreenSetView createWizardScreenSetUI(WizardScreenSetModelController moduleController) {
        startActivity(WizardScreenSetActivity.class, moduleController, null);
        return null;
    }

    @Override
    public OverlayScreenSetView createOverlayScreenSetUI(OverlayScreenSetModelController model) {
        startActivity(OverlayScreenSetActivity.class, model, null);
        return null;
    }

    /**
     * The screen set's activity, which is the view of the screen set the core passes as parent; a
     * screen set shown in a field (TileScreenSetWidget) lives in the activity of the field.
     */
    private static BaseScreenSetActivity<?> screenSetActivity(ScreenSetView parent) {
        // The parent must be a ModelControllerInterop whose UI is a screen set activity or a tile
        // widget; any other parent fails one of the casts with ClassCastException.
        Object ui = ((ModelControllerInterop<?>) parent).getUI();
        if (ui instanceof TileScreenSetWidget) {
            return ((TileScreenSetWidget) ui).getScreenSetActivity();
        }
        return (BaseScreenSetActivity<?>) ui;
    }

    @Override
    public DetailScreenView createDetailScreenUI(DetailScreenModelController model, ScreenSetView parent) {
        // Unlike the top-level UIs, detail screens are constructed here and returned to the core
        // as the view.
        return new DetailScreen(screenSetActivity(parent), model);
    }

    @Override
    public DetailScreenView createTileDetailScreenUI(DetailScreenModelController model, ScreenSetView parent) {
        return new TileDetailScreen(screenSetActivity(parent), model);
    }

    @Override
    public ListTileDetailScreenView createListTileDetailScreenUI(ListTileDetailScreenModelController model,
            ScreenSetView parent) {
        return new ListTileDetailScreen(screenSetActivity(parent), model);
    }

    @Override
    public ListTransactionTileDetailScreenView createListTransactionTileDetailScreenUI(
            ListTransactionTileDetailScreenModelController model, ScreenSetView parent) {
        return new ListTransactionTileDetailScreen(screenSetActivity(parent), model);
    }

    @Override
    public AgentryE2ETraceManagerAdapter createE2ETraceManager() {
        return new AgentryE2ETraceManager();
    }

    /**
     * Shows the dialog over the front activity and waits on the UI thread until it is answered.
     */
    private ScreenResult showModal(AgentryDialogFragment dialog, String defaultInput) {
        Activity front = AgentryAndroidClient.getInstance().getFrontActivity();
        // instanceof also rejects null, so with no front activity the call returns UI_ERR and
        // shows nothing.
        if (!(front instanceof AgentryActivity)) {
            LOGGER.e(TAG, "No activity to show a dialog over");
            return ScreenResult.UI_ERR;
        }
        // Kept so that cancelMessageDialog can answer this dialog while modal() blocks.
        _messageDialog = dialog;
        ((AgentryActivity) front).showDialogFragment(dialog);
        // For prompts, the pending fragment transaction is run at once, so the dialog and its
        // input field exist before the default text is set.
        if (defaultInput != null) {
            ((AgentryActivity) front).getSupportFragmentManager().executePendingTransactions();
            ((EditText) dialog.getDialog().findViewById(R.id.input_prompt_field)).setText(defaultInput);
        }
        try {
            ScreenResult result = dialog.modal();
            // Back ends modal() before the dialog's dismissal has run; running it now pops the
            // dialog's back-stack entry before the core can show its next dialog.
            dialog.dismissAllowingStateLoss();
            return result;
        } finally {
            // Cleared even when modal or the dismissal throws, so cancelMessageDialog never acts
            // on a finished dialog.
            _messageDialog = null;
        }
    }

    @Override
    public ScreenResult displayMessageDialog(String title, String message, int type, String acceptText,
            String cancelText, int mainButton, boolean centered) {
        AgentryDialogFragment dialog = new AgentryDialogFragment();
        // A null or empty cancel text gives a one-button dialog; a cancel text of "No" gives two
        // buttons.
        int buttons = (cancelText == null || cancelText.isEmpty()) ? 1 : 2;
        dialog.setupDialog(title, message, buttons, acceptText, cancelText, type, false);
        return showModal(dialog, null);
    }

    @Override
    public ScreenResult displayInputPrompt(String promptTitle, String promptMessage, String defaultText,
            String okText) {
        AgentryDialogFragment dialog = new AgentryDialogFragment();
        // One button with okText, an empty cancel text, type 0 and the input flag set.
        dialog.setupDialog(promptTitle, promptMessage, 1, okText, "", 0, true);
        // A null default text becomes "", which still makes showModal run the transaction and fill
        // the field.
        ScreenResult result = showModal(dialog, defaultText == null ? "" : defaultText);
        // Read after the dialog has closed, whatever the result, and kept until the next prompt.
        _promptInput = dialog.getCurrentInput();
        return result;
    }

    @Override
    public String getPromptInput() {
        return _promptInput;
    }

    @Override
    public void cancelMessageDialog() {
        // With no open dialog the call does nothing; otherwise it acts as a cancel click on that
        // dialog.
        if (_messageDialog != null) {
            _messageDialog.onCancelClick();
        }
    }

    /**
     * Posts the core's notification; with sound, a tone plays the given number of times at the
     * given interval.
     */
    @Override
    public void doNotificationExternals(ExternalNotification extNotification) {
        final AgentryAndroidClient client = AgentryAndroidClient.getInstance();
        // Notification channels exist only from API 26 (O). The channel's ID is TAG, the same ID
        // the builder names, so notifications post to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager().createNotificationChannel(
                    new NotificationChannel(TAG, client.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(client, TAG)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(extNotification.getTitle())
                .setContentText(extNotification.getText());
        // Posted under the same ID every time, so it replaces any earlier notification.
        notificationManager().notify(NOTIFICATION_ID, builder.build());

        // Beeps still scheduled from an earlier notification are cancelled before any new ones are
        // queued.
        stopNotificationExternals();
        if (extNotification.isHasSound()) {
            for (int i = 0; i < extNotification.getSoundCount(); i++) {
                // Beeps are spaced getSoundInterval seconds apart, the first at once: a count of 3
                // with an interval of 2 gives beeps at 0, 2000 and 4000 ms.
                client.getHandler().postAtTime(_notificationSound, NOTIFICATION_SOUNDS,
                        SystemClock.uptimeMillis() + i * extNotification.getSoundInterval() * 1000L);
            }
        }
    }

    @Override
    public void stopNotificationExternals() {
        // Removes every posted beep that carries the NOTIFICATION_SOUNDS token; a beep already
        // playing is not stopped.
        AgentryAndroidClient.getInstance().getHandler().removeCallbacksAndMessages(NOTIFICATION_SOUNDS);
    }

    @Override
    public void clearDialogNotifications() {
        notificationManager().cancel(NOTIFICATION_ID);
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) AgentryAndroidClient.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
