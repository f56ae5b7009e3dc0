package com.pelrolio.agentry.core.mvc;

import com.pelrolio.agentry.core.ScreenResult;
import com.pelrolio.agentry.core.StandInServices;
import com.pelrolio.agentry.core.UserNameCase;
import com.pelrolio.agentry.standin.DefinitionImages;
import com.pelrolio.agentry.standin.StandInCore;
import com.sap.mobile.platform.core.openui.AgentryImage;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core's login screen: texts, the user ID's letter case, demo mode and
 * SAML come from the definition's "login" section, and the user ID must match its "userIDRule".
 * Login accepted keeps the user ID and password for the session and moves on to the transmit
 * (reduced UI); cancel ends the core; the about button opens the about box; leaving demo mode
 * forgets the server and asks for one.
 */
@Implements(LoginInterop.class)
public class ShadowLoginInterop extends ShadowInputInterop {

    public static LoginInterop show() {
        return open(new LoginInterop(), StandInCore.current().section("login"));
    }

    @Implementation
    protected void userID(String userID, long ref) {
        core().received("setUserID", userID);
        core().session("enteredUserID", userID);
    }

    @Implementation
    protected void password(String password, long ref) {
        core().received("setPassword", password);
        core().session("enteredPassword", password);
    }

    @Override
    protected JSONObject brokenRule(long ref) {
        JSONObject rule = node(ref).optJSONObject("userIDRule");
        if (rule != null && !core().session("enteredUserID").matches(rule.optString("pattern"))) {
            return rule;
        }
        // The password is checked against the hash kept at the user's first login.
        return StandInServices.passwordRule(core().session("enteredUserID"), core().session("enteredPassword"));
    }

    @Override
    protected void completed(long ref, ScreenResult result) {
        core().close(realObject);
        if (result == ScreenResult.UI_OK) {
            core().session("userID", core().session("enteredUserID"));
            core().session("password", core().session("enteredPassword"));
            StandInServices.loggedIn(core().session("userID"), core().session("password"));
            ShadowTransmitInterop.show();
        } else {
            core().exit();
        }
    }

    @Implementation
    protected String dialogCaptionStyle1(long ref) {
        return node(ref).optString("caption");
    }

    @Implementation
    protected String okButtonText(long ref) {
        return node(ref).optString("ok");
    }

    @Implementation
    protected String userIDLabelText(long ref) {
        return node(ref).optString("userIDLabel");
    }

    @Implementation
    protected String userIDHintText(long ref) {
        return node(ref).optString("userIDHint");
    }

    @Implementation
    protected UserNameCase userIDCase(long ref) {
        return UserNameCase.valueOf(node(ref).optString("userIDCase", UserNameCase.MIXED.name()));
    }

    @Implementation
    protected String passwordLabelText(long ref) {
        return node(ref).optString("passwordLabel");
    }

    @Implementation
    protected String passwordHintText(long ref) {
        return node(ref).optString("passwordHint");
    }

    @Implementation
    protected String aboutButtonText(long ref) {
        return node(ref).optString("about");
    }

    @Implementation
    protected AgentryImage getLoginImage(long ref) {
        return DefinitionImages.image(node(ref).optJSONObject("image"));
    }

    @Implementation
    protected boolean showAboutBox(long ref) {
        core().received("showAboutBox");
        ShadowAboutBoxInterop.show();
        return true;
    }

    /**
     * Demo mode is on as the definition says until the user leaves it.
     */
    @Implementation
    protected boolean isDemoMode(long ref) {
        return node(ref).optBoolean("demoMode") && !"exited".equals(core().session("demoMode"));
    }

    @Implementation
    protected String exitDemoButtonText(long ref) {
        return node(ref).optString("exitDemo");
    }

    @Implementation
    protected boolean exitDemoMode(long ref) {
        core().received("exitDemoMode");
        core().session("demoMode", "exited");
        core().session("serverURL", "");
        core().close(realObject);
        ShadowServerSelectionInterop.show();
        return true;
    }

    @Implementation
    protected String samlButtonText(long ref) {
        return node(ref).optString("saml");
    }

    @Implementation
    protected boolean samlButtonEnabled(long ref) {
        return node(ref).optBoolean("samlEnabled");
    }

    @Implementation
    protected boolean loginSAML(long ref) {
        core().received("loginSAML");
        return true;
    }

    /**
     * The user ID of the session's last login, shown again at the next one.
     */
    @Implementation
    protected String displayedUserIDString(long ref) {
        return core().session("userID");
    }
}
