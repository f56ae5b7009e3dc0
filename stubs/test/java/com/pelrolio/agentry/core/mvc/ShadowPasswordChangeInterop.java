package com.pelrolio.agentry.core.mvc;

import com.pelrolio.agentry.core.ScreenResult;
import com.pelrolio.agentry.core.StandInServices;
import com.pelrolio.agentry.standin.StandInCore;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core's password change: texts from the definition's "passwordChange"
 * section; the old password must be the session's ("oldPasswordRule") and the new one must match
 * its confirmation ("confirmRule"). Done makes the new password the session's.
 */
@Implements(PasswordChangeInterop.class)
public class ShadowPasswordChangeInterop extends ShadowInputInterop {

    public static PasswordChangeInterop show() {
        return open(new PasswordChangeInterop(), StandInCore.current().section("passwordChange"));
    }

    @Implementation
    public void oldPassword(String str, long ref) {
        core().received("oldPassword", str);
        core().session("enteredOldPassword", str);
    }

    @Implementation
    public void newPassword(String str, long ref) {
        core().received("newPassword", str);
        core().session("enteredNewPassword", str);
    }

    @Implementation
    public void confirmNewPassword(String str, long ref) {
        core().received("confirmNewPassword", str);
        core().session("enteredConfirmPassword", str);
    }

    @Override
    protected JSONObject brokenRule(long ref) {
        if (!core().session("enteredOldPassword").equals(core().session("password"))) {
            return node(ref).optJSONObject("oldPasswordRule");
        }
        if (!core().session("enteredNewPassword").equals(core().session("enteredConfirmPassword"))) {
            return node(ref).optJSONObject("confirmRule");
        }
        return null;
    }

    @Override
    protected void completed(long ref, ScreenResult result) {
        core().close(realObject);
        if (result == ScreenResult.UI_OK) {
            core().session("password", core().session("enteredNewPassword"));
            StandInServices.keepPassword(core().session("userID"), core().session("password"));
        }
    }

    @Implementation
    public String getCancelButtonText(long ref) {
        return node(ref).optString("cancel");
    }

    @Implementation
    public String getDoneButtonText(long ref) {
        return node(ref).optString("done");
    }

    @Implementation
    public String userID(long ref) {
        return core().session("userID");
    }

    @Implementation
    public String getServerTransmissionRequiredNote(long ref) {
        return node(ref).optString("note");
    }

    @Implementation
    public String getOldPasswordPlaceholderText(long ref) {
        return node(ref).optString("oldPlaceholder");
    }

    @Implementation
    public String getNewPasswordPlaceholderText(long ref) {
        return node(ref).optString("newPlaceholder");
    }

    @Implementation
    public String getNewPasswordConfirmPlaceholderText(long ref) {
        return node(ref).optString("confirmPlaceholder");
    }

    @Implementation
    public String getPasswordChangeScreenTitle(long ref) {
        return node(ref).optString("title");
    }
}
