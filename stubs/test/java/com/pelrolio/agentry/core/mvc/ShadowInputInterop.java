package com.pelrolio.agentry.core.mvc;

import com.pelrolio.agentry.core.ScreenResult;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core's input model controllers: input is judged by the definition,
 * and a failed judgement gives the caption and message of the rule that failed. Subclass shadows
 * judge their own input and move the flow on when the UI completes.
 */
@Implements(InputInterop.class)
public class ShadowInputInterop extends ShadowModelControllerInterop {
    private String _errorCaption = "";
    private String _errorMessage = "";

    /**
     * Returns the rule of the definition that the input breaks, or null when it is valid.
     */
    protected JSONObject brokenRule(long nativeRef) {
        return null;
    }

    /**
     * Moves the flow on once the UI completes.
     */
    protected void completed(long nativeRef, ScreenResult result) {
    }

    @Implementation
    protected boolean processInput(long nativeRef) {
        JSONObject rule = brokenRule(nativeRef);
        _errorCaption = rule != null ? rule.optString("caption") : "";
        _errorMessage = rule != null ? rule.optString("message") : "";
        core().received("processInput", realObject.getClass().getSimpleName(), rule == null);
        return rule == null;
    }

    @Implementation
    protected String validationErrorMessage(long nativeRef) {
        return _errorMessage;
    }

    @Implementation
    protected String validationErrorCaption(long nativeRef) {
        return _errorCaption;
    }

    @Implementation
    protected void uiComplete(long nativeRef, ScreenResult result) {
        core().received("uiComplete", realObject.getClass().getSimpleName(), result);
        completed(nativeRef, result);
    }
}
