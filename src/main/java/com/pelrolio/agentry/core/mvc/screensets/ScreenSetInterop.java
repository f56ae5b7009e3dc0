package com.pelrolio.agentry.core.mvc.screensets;

import com.pelrolio.agentry.core.ScreenResult;
import com.pelrolio.agentry.core.TransactionUpdateType;
import com.pelrolio.agentry.core.mvc.ModelControllerInterop;

/**
 * ScreenSetInterop links a native screen set object to its view.
 * 
 * Since these are interops, they are known as ScreenSetModelControllers to the UI layer.
 */
public abstract class ScreenSetInterop<VIEW extends ScreenSetView> extends ModelControllerInterop<VIEW> implements
        ScreenSetModelController, ScreenSetView
{
    /**
     * We add the screen to our view.
     * 
     * @param detailScreen
     * @see com.pelrolio.agentry.core.mvc.screensets.ScreenSetView#addScreen(DetailScreenModelController)
     */
    @Override
    public void addScreen(DetailScreenModelController detailScreen)
    {
        getUI().addScreen(detailScreen);
    }

    /**
     * Proxy for screenCreationComplete on underlying UI
     * 
     * @see com.pelrolio.agentry.core.mvc.screensets.ScreenSetView#screenCreationComplete()
     */
    @Override
    public void screenCreationComplete()
    {
        getUI().screenCreationComplete();
    }

    /**
     * Inform View that a portion of an InputModel Dataset has changed related to this screen set.
     */
    @Override
    public void updateScreenSetUI()
    {
        // Updates arriving before a view exists are dropped. The other view proxies call getUI()
        // without a null check and require a view.
        ScreenSetView ui = getUI();
        if (ui != null)
        {
            ui.updateScreenSetUI();
        }
    }

    /**
     * We activate the screen in our view.
     * 
     * @param screenToActivate
     * @see com.pelrolio.agentry.core.mvc.screensets.ScreenSetView#activateScreen(DetailScreenModelController)
     */
    @Override
    public void activateScreen(DetailScreenModelController screenToActivate)
    {
        getUI().activateScreen(screenToActivate);
    }

    /**
     * Proxy the call to the underlying implementation. Calls setScreenEnabledStates on the ScreenSetView.
     * 
     * @see com.pelrolio.agentry.core.mvc.screensets.ScreenSetView#setScreenEnabledStates(long)
     */
    @Override
    public void setScreenEnabledStates(long screenStates)
    {
        getUI().setScreenEnabledStates(screenStates);
    }

    /**
     * Get the caption of the screen set.
     */
    @Override
    public String getCaption()
    {
        try
        {
            beginNativeMethodCall();

            // Empty caption, not null, when the native object is gone.
            if (!isNativeObjectValid())
            {
                return "";
            }
            return getCaption(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }
    }

    /**
     * Terminate the current screen set.
     * 
     * @param screenResult
     *            - any results that are to be returned to the calling context.
     */
    @Override
    public void end(ScreenResult screenResult)
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return;
            }
            // The result goes to native code. After release, end is ignored and the result is
            // dropped.
            end(getNativeObjectReference(), screenResult);
        }
        finally
        {
            endNativeMethodCall();
        }
    }

    /**
     * A detail screen within this screen set has been activated.
     * 
     * @see com.pelrolio.agentry.core.mvc.screensets.ScreenSetModelController#onScreenActivated(DetailScreenModelController)
     */
    @Override
    public void onScreenActivated(DetailScreenModelController detailScreen)
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return;
            }
            onScreenActivated(getNativeObjectReference(), detailScreen);
        }
        finally
        {
            endNativeMethodCall();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.pelrolio.agentry.core.mvc.screensets.ScreenSetModelController#processOpenTransactions(com.pelrolio.agentry.core.
     * TransactionUpdateType)
     */
    @Override
    public boolean processOpenTransactions(TransactionUpdateType type)
    {
        try
        {
            beginNativeMethodCall();

            if (!isNativeObjectValid())
            {
                return false;
            }
            // false means no open transactions were processed.
            return processOpenTransactions(getNativeObjectReference(), type);
        }
        finally
        {
            endNativeMethodCall();
        }
    }

    @Override
    public boolean isCurrentActionCancelable()
    {
        try
        {
            // Without a native object, the current action is reported as not cancelable.
            beginNativeMethodCall();
            if (!isNativeObjectValid())
            {
                return false;
            }
            return isCurrentActionCancelable(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }
    }

    /**
     * Goes to _view directly with no null check, so a view must exist when validation messages are
     * shown.
     */
    @Override
    public void displayValidationFailure(final String caption, final String message, String logMessage) {
        _view.displayValidationFailure(caption, message, logMessage);
    }

    @Override
    public boolean displayValidationWarning(final String caption, final String message, final String okText,
            final String cancelText)
    {
        return _view.displayValidationWarning(caption, message, okText, cancelText);
    }

    @Override
    public void setButtonPressesEnabled(boolean buttonPressesEnabled)
    {
        // With no view, the call is an error only when native code reports the screen set as
        // visible. Otherwise it is ignored.
        if (_view == null)
        {
            if (isUIVisible())
            {
                throw new IllegalStateException("current view is null while screen set is visible.");
            }
            // if view is not created yet(i.e. not visible), we simply ignore this, no need to raise error
            return;
        }
        _view.setButtonPressesEnabled(buttonPressesEnabled);
    }

    /**
     * false when the native object is gone, which makes setButtonPressesEnabled ignore a missing
     * view.
     */
    public boolean isUIVisible()
    {
        try
        {
            beginNativeMethodCall();
            if (!isNativeObjectValid())
            {
                return false;
            }
            return isUIVisible(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }
    }

    private native boolean isUIVisible(long nativeObject);

    @Override
    public boolean isNavigationDrawerEnabled()
    {
        try
        {
            beginNativeMethodCall();
            if (!isNativeObjectValid())
            {
                return false;
            }
            return isNavigationDrawerEnabled(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }
    }

    @Override
    public String getTabStyleJSONString()
    {
        try
        {
            beginNativeMethodCall();
            if (!isNativeObjectValid())
            {
                // An empty string, not JSON, is returned without a native object, so parsers must
                // accept an empty value.
                return "";
            }
            return getTabStyleJSONString(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }
    }

    @Override
    public String getScreenSetHeaderStyleJSONString()
    {
        try
        {
            beginNativeMethodCall();
            if (!isNativeObjectValid())
            {
                // The same empty-string fallback as the tab style.
                return "";
            }
            return getScreenSetHeaderStyleJSONString(getNativeObjectReference());
        }
        finally
        {
            endNativeMethodCall();
        }
    }

    private native boolean isCurrentActionCancelable(long nativeObject);

    private native boolean processOpenTransactions(long nativeObject, TransactionUpdateType type);

    /* All the methods below this line are native prototypes */

    /**
     * Implementation of interop screen set methods.
     */
    private native String getCaption(long nativeObject);

    private native void end(long nativeObject, ScreenResult screenResult);

    private native void onScreenActivated(long nativeObject, DetailScreenModelController detailScreen);

    private native boolean isNavigationDrawerEnabled(long nativeObject);
    
    private native String getTabStyleJSONString(long nativeObject);

    private native String getScreenSetHeaderStyleJSONString(long nativeObject);
}
