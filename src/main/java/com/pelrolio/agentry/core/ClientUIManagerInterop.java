/*
 * Connects the native core's UI requests to a platform UI layer. Subclasses implement abstract
 * factories that build a view for each model controller, plus dialogs, notifications and
 * runOnUiThread. The class forwards a few commands and style queries back to native code through
 * begin, validity-check and end wrappers. queueWorkOnUIthread and runOnUiThreadAndWait both go
 * through the subclass's runOnUiThread: the first posts a native work pointer without waiting, and
 * the second blocks until a Java Callable finishes. The static _instance is set by the
 * constructor, so a subclass must exist before getInstance is used.
 */
package com.pelrolio.agentry.core;

import com.pelrolio.agentry.core.mvc.AboutBoxModelController;
import com.pelrolio.agentry.core.mvc.AboutBoxView;
import com.pelrolio.agentry.core.mvc.IdleTimeoutModelController;
import com.pelrolio.agentry.core.mvc.IdleTimeoutView;
import com.pelrolio.agentry.core.mvc.LoginModelController;
import com.pelrolio.agentry.core.mvc.LoginView;
import com.pelrolio.agentry.core.mvc.ModelController;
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
import com.pelrolio.agentry.internal.AgentryManagedObject;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public abstract class ClientUIManagerInterop extends AgentryManagedObject
{

    /**
     * Same singleton rule as the other interop managers: a second construction throws and leaves
     * _instance unchanged. The first object is registered while the base constructor is still
     * running.
     */
    protected ClientUIManagerInterop()
    {
        if(_instance != null)
        {
            throw new IllegalStateException("Can't make two of these, it's a singleton!");
        }
        _instance = this;
    }

    /**
     * Throws IllegalStateException instead of returning null when no subclass has been
     * constructed.
     */
    public static final ClientUIManagerInterop getInstance()
    {
        if (_instance == null)
        {
            throw new IllegalStateException("Can't access AndroidUIManager instance before core has created it");
        }

        return _instance;
    }

    /**
     * The two callers in this class fix the flags. runOnUiThreadAndWait passes false and true, and
     * queueWorkOnUIthread passes its own uiThreadWorkingCallback and false.
     */
    public abstract void runOnUiThread(Runnable runnable, boolean uiThreadWorkingCallback,
            boolean useFutureTaskForExceptionPropagation);

    public abstract void cancelMessageDialog();

    public abstract void clearDialogNotifications();

    public abstract void doNotificationExternals(ExternalNotification extNotification);

    public abstract void stopNotificationExternals();

    /**
     * A concrete no-op default, unlike the abstract methods around it, so subclasses override it
     * only when they need to react.
     */
    public void agentryModelControllerInvalidated(ModelController modelController) {

    }

    public abstract void displaySplashActivity();

    public abstract ScreenResult displayInputPrompt(String promptTitle, String promptMessage,
            String defaultText, String okText);

    public abstract String getPromptInput();

    public abstract ScreenResult displayMessageDialog(String title, String message, int type,
            String acceptText, String cancelText, int mainButton, boolean centered);

    /**
     * Each create method takes the model controller for one screen and returns the platform view
     * for it. The detail-screen variants also take the parent ScreenSetView.
     */
    public abstract ModuleMenuView createModuleMenuUI(ModuleMenuModelController moduleMenuModelController);

    public abstract TransmitView createFullTransmitUI(TransmitModelController transmitModelController);

    public abstract TransmitView createReducedTransmitUI(
            TransmitModelController transmitModelController);

    public abstract AboutBoxView createAboutBoxUI(AboutBoxModelController aboutBoxModelController);

    public abstract IdleTimeoutView createIdleTimeoutUI(IdleTimeoutModelController idleTimeoutModelController);

    public abstract ServerSelectionView createServerSelectionUI(
            ServerSelectionModelController serverSelectionModelController);

    public abstract TabbedScreenSetView createTabbedScreenSetUI(TabbedScreenSetModelController moduleController);

    /**
     * Takes and returns the same types as createTabbedScreenSetUI, so both screen-set styles share
     * one model controller type.
     */
    public abstract TabbedScreenSetView createTileScreenSetUI(TabbedScreenSetModelController moduleController);

    public abstract DetailScreenView createDetailScreenUI(DetailScreenModelController model,
            ScreenSetView parent);

    public abstract ListTileDetailScreenView createListTileDetailScreenUI(
            ListTileDetailScreenModelController model,
            ScreenSetView parent);

    public abstract ListTransactionTileDetailScreenView createListTransactionTileDetailScreenUI(
            ListTransactionTileDetailScreenModelController model, ScreenSetView parent);

    /**
     * Same parameter and return types as createDetailScreenUI.
     */
    public abstract DetailScreenView createTileDetailScreenUI(DetailScreenModelController model, ScreenSetView parent);

    public abstract WizardScreenSetView createWizardScreenSetUI(
            WizardScreenSetModelController moduleController);

    public abstract OverlayScreenSetView createOverlayScreenSetUI(
            OverlayScreenSetModelController model);

    public abstract AgentryE2ETraceManagerAdapter createE2ETraceManager();

    public abstract View createPasswordChangeUI(
            PasswordChangeModelController passwordChangeModelController);

    public abstract LoginView createLoginUI(LoginModelController loginModelController);

    /**
     * final, so subclasses cannot change this forwarding. Does nothing when the native object is
     * invalid, and the finally keeps endNativeMethodCall paired with beginNativeMethodCall on
     * every path.
     */
    public final void displayIdleTimeoutUI()
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return;
            }
            displayIdleTimeoutUI(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }

    }

    public final void endAllScreenSets()
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return;
            }
            endAllScreenSets(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }

    }

    /**
     * inputName and inputData go to native code unchecked and are dropped when the native object
     * is invalid. The scanner variant below takes the same path into a separate native method.
     */
    public final void receiveAlternateInputData(String inputName, String inputData)
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return;
            }
            receiveAlternateInputData(getNativeObjectReference(), inputName, inputData);
        }
        finally
        {
            endNativeMethodCall();
        }

    }

    public final void receiveAlternateInputScannerData(String inputName, String inputData)
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return;
            }
            receiveAlternateInputScannerData(getNativeObjectReference(), inputName, inputData);
        }
        finally
        {
            endNativeMethodCall();
        }

    }

    /**
     * FutureTask.get returns the Callable's value, or throws ExecutionException wrapping whatever
     * the Callable threw. This method passes that exception to its caller unchanged.
     */
    public final <V> V runOnUiThreadAndWait(Callable<V> callable) throws ExecutionException
    {
        FutureTask<V> task = new FutureTask<V>(callable);

        // Goes through getInstance rather than this; under the singleton rule both are the same
        // object. Passes true for useFutureTaskForExceptionPropagation because the FutureTask
        // carries any failure back to get.
        ClientUIManagerInterop.getInstance().runOnUiThread(task, false, true);

        try
        {
            // get has no timeout, so the calling thread waits for as long as the UI side takes to
            // run the task.
            return task.get();
        }
        catch (InterruptedException e)
        {
            // Restore the interrupt flag.
            Thread.currentThread().interrupt();
            // Wrapped so that callers learn immediately that it happened.
            throw new RuntimeException(e);
        }
    }

    /**
     * Package-private. Wraps a native work pointer in CxxWorkFunction and posts it without
     * waiting. Exception propagation is false because no FutureTask is involved.
     */
    final void queueWorkOnUIthread(long workFunctionPointer, boolean uiThreadWorkingCallback)
    {
        runOnUiThread(new CxxWorkFunction(workFunctionPointer), uiThreadWorkingCallback, false);
    }

    /**
     * These style JSON getters are not final, unlike the command wrappers above. They return an
     * empty string when the native object is invalid, and an empty string is not valid JSON, so
     * parsers must handle it.
     */
    public String getApplicationTabStyleJSONString()
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return "";
            }
            return getApplicationTabStyleJSONString(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }

    }

    public String getApplicationScreenSetHeaderStyleJSONString()
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return "";
            }
            return getApplicationScreenSetHeaderStyleJSONString(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }

    }

    /**
     * An inner Runnable, so each instance also holds the enclosing manager. The stored pointer is
     * handed back to native invokeWorkFunction each time run is called, on whatever thread
     * runOnUiThread uses.
     */
    private class CxxWorkFunction implements Runnable
    {
        private final long _workFunctionRef;

        public CxxWorkFunction(long workFunctionRef)
        {
            _workFunctionRef = workFunctionRef;
        }

        @Override
        public void run()
        {
            invokeWorkFunction(_workFunctionRef);
        }

        private native void invokeWorkFunction(long workFunctionRef);
    }

    /**
     * Written only in the constructor and read by getInstance.
     */
    private static ClientUIManagerInterop _instance;

    /**
     * Private native targets, reached only through the same-named wrappers above with the
     * reference from getNativeObjectReference.
     */
    private native void displayIdleTimeoutUI(long nativeObjectReference);

    private native void endAllScreenSets(long nativeObjectReference);

    private native void receiveAlternateInputData(long nativeObjectReference, String inputName, String inputData);

    private native void receiveAlternateInputScannerData(long nativeObjectReference, String inputName, String inputData);

    private native String getApplicationTabStyleJSONString(long nativeObjectReference);

    private native String getApplicationScreenSetHeaderStyleJSONString(long nativeObjectReference);
}
