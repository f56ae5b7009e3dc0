package com.pelrolio.agentry.core.mvc.screensets;

import com.pelrolio.agentry.core.ScreenResult;
import com.pelrolio.agentry.core.TransactionUpdateType;
import com.pelrolio.agentry.core.mvc.ModelController;

/**
 * Interface that defines the model side of a screen set.
 */
public interface ScreenSetModelController extends ModelController
{

    /**
     * Get the caption for the Screen Set.
     * 
     * @return the caption for the Screen Set.
     */
    String getCaption();

    /**
     * Terminate the current screen set.
     * 
     * @param screenResult
     *            - any results that are returned to the calling context.
     */
    void end(ScreenResult screenResult);

    /**
     * A new detail screen within this screen set has been activated.
     */
    void onScreenActivated(DetailScreenModelController detailScreen);

    /**
     * Process open transactions of the screen set
     */
    boolean processOpenTransactions(TransactionUpdateType type);

    /**
     * Whether the action in progress may be cancelled. The interop returns false when native state
     * is unavailable.
     */
    boolean isCurrentActionCancelable();

    boolean isNavigationDrawerEnabled();

    /**
     * Style settings encoded as a JSON string. The interop may return an empty string instead.
     */
    String getTabStyleJSONString();

    String getScreenSetHeaderStyleJSONString();
}
