/*
 * Base activity that binds itself as the view of a core model controller, looked up by an ID from
 * the launching intent. It relays Android lifecycle events to that controller: post-create as UI
 * initialized, resume as visible, pause as hidden and a final destroy as UI destroyed. It also
 * registers with the application's activity stack, applies the stored orientation lock and
 * application styles, and manages an optional top toolbar for titles. When the system rather than
 * finish() destroys an activity and the activity count is zero or less, it asks the core to exit
 * unless the core is already stopping.
 */
package com.pelrolio.agentry.client.android.ui;

import android.os.Bundle;

import com.pelrolio.agentry.client.android.AgentryAndroidClient;
import com.pelrolio.agentry.client.android.ui.helpers.AGLogger;
import com.pelrolio.agentry.client.android.ui.helpers.StackableTabToolbar;
import com.pelrolio.agentry.client.android.ui.helpers.Values;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.Styles;
import com.pelrolio.agentry.core.ClientAppManagerInterop;
import com.pelrolio.agentry.core.mvc.InputModelController;
import com.pelrolio.agentry.core.mvc.ModelController;
import com.pelrolio.agentry.core.mvc.ModelControllerInterop;
import com.pelrolio.agentry.core.mvc.View;

import java.util.HashSet;
import java.util.Set;

public abstract class AgentryActivityWithModelController<MCTYPE extends ModelController> extends AgentryActivity implements View {
    public final static String TAG = "AgentryAndroidClient";
    public final static AGLogger LOGGER = AgentryAndroidClient.LOGGER;

    /**
     * Null when the intent carries controller ID 0 or the lookup found nothing. Each lifecycle
     * relay checks for null before calling it.
     */
    protected MCTYPE _modelController;
    protected Styles _tabStyles;
    protected Styles _screenSetHeaderStyles;

    private StackableTabToolbar _topToolbar;

    private Set<StackableTabToolbar> _registeredToolbars = new HashSet<>();

    @Override
    public void destroyUI() {
        // Passing 0, 0 to overridePendingTransition finishes without a close animation.
        finish();
        this.overridePendingTransition(0, 0);
    }

    public MCTYPE getModelController() {
        return _modelController;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LOGGER.i(TAG, "onCreate() " + this.getClass().getName());
        // An ID of 0, which is also the default when the extra is missing, means the activity runs
        // without a model controller.
        long coreInterfaceID = getIntent().getExtras().getLong("com.pelrolio.agentry.client.android.coreInterfaceID", 0);
        if (0L != coreInterfaceID) {
            ModelControllerInterop coreModelController = (ModelControllerInterop) AgentryAndroidClient.getInstance().getManagedObject(coreInterfaceID);

            if (null == coreModelController) {
                if (this.isFinishing())
                    LOGGER.i(TAG, "No associated MC with ID, but activity is shutting down, so everything will be okay then?");
                else {
                    LOGGER.e(TAG, "No associated MC with ID = " + coreInterfaceID + " class=" + this.getClass().getName() + "...MUST CALL FINISH!");
                    this.finishAndFlagForRestart();
                }
                // super.onCreate must still run before returning, because Android requires it on
                // every onCreate path.
                super.onCreate(savedInstanceState);
                return;
            }

            // finish() only schedules closing, so setup continues and the controller is still
            // bound to this view.
            if (!coreModelController.isCoreMCValid()) {
                this.finish();
            }

            coreModelController.setView(this);
            // Unchecked cast, so the managed object must be of the subclass's controller type.
            this.setModelController((MCTYPE) coreModelController);
        }

        super.onCreate(savedInstanceState);
        AgentryAndroidClient.getInstance().addActivityToStack(this);

        Values values = Values.getInstance(this);
        if (values.isScreenOrientationLocked()) {
            this.setRequestedOrientation(values.getScreenOrientation());
        }

        // Styles are loaded here, so setUpTopToolbar should be called only after this method,
        // because it copies these style fields into the toolbar.
        AgentryAndroidClient.getInstance().loadApplicationStyles();
        _tabStyles = AgentryAndroidClient.getInstance().getApplicationTabStyle();
        _screenSetHeaderStyles = AgentryAndroidClient.getInstance().getApplicationScreenSetHeaderStyle();
    }

    protected void finishAndFlagForRestart() {
        // Called when no controller matches the intent's ID. This version only finishes the
        // activity.
        LOGGER.d(TAG, "finishAndPossibleRestart() only calling finish(): " + this.getClass().getName());

        this.finish();
    }

    @Override
    protected void onDestroy() {
        LOGGER.i(TAG, "onDestroy() " + this.getClass().getName());
        super.onDestroy();

        AgentryAndroidClient.getInstance().setActivityDestroyed(this);

        // A configuration change such as rotation recreates the activity, so the controller is not
        // told the UI was destroyed.
        if (this.isChangingConfigurations()) {
            return;
        }

        // Runs only for a bound controller. Core exit below is considered only when isFinishing()
        // is false, that is, when the system rather than finish() destroyed the activity.
        if (null != _modelController) {
            _modelController.onUIDestroyed();

            // With no activities left, exit the core unless it is already stopping
            if (false == this.isFinishing() && (ClientAppManagerInterop.getInstance().getActivityCount() <= 0)) {
                LOGGER.i(TAG, "Activity count is zero");

                if (ClientAppManagerInterop.getInstance().getStoppingOrExitingCore()) {
                    // core is already stopping or exiting
                } else {
                    LOGGER.i(TAG, "EXITING CORE");
                    ClientAppManagerInterop.getInstance().exitCore(false);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != _modelController) {
            _modelController.onUIHidden();
        }
        // The application-wide hidden state is set even when no controller is bound.
        AgentryAndroidClient.setUIHidden();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (null != _modelController) {
            _modelController.onUIInitialized();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != _modelController) {
            _modelController.onUIVisible();
        }
        AgentryAndroidClient.setUIVisible();

        // Run the login module action if allowed and requested by the launching intent
        if (ClientAppManagerInterop.getInstance().allowExecuteLoginModuleAction()) {
            // The extra is read from the launching intent on every resume. While it is set and the
            // action is allowed, the action runs each time this activity resumes.
            boolean runAction = getIntent().getBooleanExtra("com.pelrolio.agentry.client.android.runloginmoduleaction", false);
            if (runAction) {
                ClientAppManagerInterop.getInstance().executeLoginModuleAction();
            }
        }
    }

    public void setModelController(MCTYPE modelController) {
        this._modelController = modelController;
    }

    /**
     * Lets an Activity set up a top toolbar to manage, used when more complicated top bars are needed.
     *
     * @param toolbar
     */
    public void setUpTopToolbar(StackableTabToolbar toolbar) {
        // The toolbar takes the styles loaded in onCreate. Passing null removes it, after which
        // setTitle and setSubtitle only log.
        _topToolbar = toolbar;
        if (null != _topToolbar) {
            _topToolbar.setScreenSetHeaderStyles(_screenSetHeaderStyles);
            _topToolbar.setTabStyles(_tabStyles);
        }

    }

    public StackableTabToolbar getTopToolbar() {
        return _topToolbar;
    }

    /**
     * Sets text shown by the top toolbar, if present.
     *
     * @param toolbarTitle
     */
    @Override
    public void setTitle(CharSequence toolbarTitle) {
        // Without a toolbar the exception is only logged, never thrown, so the call does nothing.
        if (null == _topToolbar) {
            RuntimeException e = new IllegalStateException(
                    "Cannot set title without top toolbar");
            LOGGER.e(TAG, e.getMessage(), e);
            return;
        }

        // A leading space is added, so "Jobs" shows as " Jobs".
        _topToolbar.setTitle(" " + toolbarTitle);
    }

    @Override
    public void setTitle(int toolbarTitleResourceID) {
        // Resolves the string resource, then goes through the same toolbar check.
        setTitle(this.getString(toolbarTitleResourceID));
    }
    
    /**
     * Sets the new subtitle for top toolbar, if present.
     * @param subtitle
     */
    public void setSubtitle(CharSequence subtitle) {
        if (null == _topToolbar) {
            RuntimeException e = new IllegalStateException(
                    "Cannot set title without top toolbar");
            LOGGER.e(TAG, e.getMessage(), e);
            return;
        }

        // Unlike setTitle, no leading space is added here.
        _topToolbar.setSubtitle(subtitle);
    }

    /**
     * Shows the caption and message of the input the core refused.
     */
    protected void showInputRefused(InputModelController modelController) {
        showInputRefused(modelController.validationErrorCaption(), modelController.validationErrorMessage());
    }

    /**
     * Shows the core's caption and message of refused input until OK.
     */
    protected void showInputRefused(String caption, String message) {
        AgentryDialogFragment dialog = new AgentryDialogFragment();
        // Uses a single button labelled with the platform OK string and icon index 0.
        dialog.setupDialog(caption, message, getString(android.R.string.ok), 0);
        showDialogFragment(dialog);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Each user interaction is reported to the application through touch().
        AgentryAndroidClient.getInstance().touch();
    }
}
