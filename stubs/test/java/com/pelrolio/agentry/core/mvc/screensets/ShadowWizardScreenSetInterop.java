package com.pelrolio.agentry.core.mvc.screensets;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core's wizard screen set. The buttons' captions are the screen set
 * node's "wizard" captions ("back", "next", "finish", "cancel"); their enabled states are the
 * current screen node's "wizard" states (false when absent). Back and next move to the screen
 * before or after when enabled; finish and cancel close the set. Next and finish first judge the
 * step being left, as leaving a tab does, and stay on it when its record breaks a rule.
 */
@Implements(WizardScreenSetInterop.class)
public class ShadowWizardScreenSetInterop extends ShadowScreenSetInterop {
    private int _current;

    public static WizardScreenSetInterop show(JSONObject moduleNode) {
        return open(new WizardScreenSetInterop(), screenSetNode(moduleNode));
    }

    private String caption(long ref, String button) {
        JSONObject captions = node(ref).optJSONObject("wizard");
        return captions != null ? captions.optString(button) : "";
    }

    private boolean enabled(String button) {
        JSONObject states = screenNode(_current).optJSONObject("wizard");
        return states != null && states.optBoolean(button);
    }

    /**
     * Activates the screen at the index and has the view read the buttons again.
     */
    private boolean moveTo(int index) {
        if (index < 0 || index >= screens().size()) {
            return false;
        }
        _current = index;
        screenSet().activateScreen(screens().get(index));
        screenSet().updateScreenSetUI();
        return true;
    }

    /**
     * Judges the current step's fields, showing the rule it breaks.
     */
    private boolean stepValid() {
        return screens().get(_current).validateAndSetFields();
    }

    @Implementation
    protected boolean backButtonEnabled(long ref) {
        return enabled("back");
    }

    @Implementation
    protected boolean nextButtonEnabled(long ref) {
        return enabled("next");
    }

    @Implementation
    protected boolean finishButtonEnabled(long ref) {
        return enabled("finish");
    }

    @Implementation
    protected boolean cancelButtonEnabled(long ref) {
        return enabled("cancel");
    }

    @Implementation
    protected String backButtonCaption(long ref) {
        return caption(ref, "back");
    }

    @Implementation
    protected String nextButtonCaption(long ref) {
        return caption(ref, "next");
    }

    @Implementation
    protected String finishButtonCaption(long ref) {
        return caption(ref, "finish");
    }

    @Implementation
    protected String cancelButtonCaption(long ref) {
        return caption(ref, "cancel");
    }

    @Implementation
    protected boolean handleBackButtonClick(long ref) {
        core().received("handleBackButtonClick");
        return enabled("back") && moveTo(_current - 1);
    }

    @Implementation
    protected boolean handleNextButtonClick(long ref) {
        core().received("handleNextButtonClick");
        return enabled("next") && stepValid() && moveTo(_current + 1);
    }

    @Implementation
    protected boolean handleFinishButtonClick(long ref) {
        core().received("handleFinishButtonClick");
        if (!enabled("finish") || !stepValid()) {
            return false;
        }
        close();
        return true;
    }

    @Implementation
    protected void handleCancelButtonClick(long ref) {
        core().received("handleCancelButtonClick");
        close();
    }
}
