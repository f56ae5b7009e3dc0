package com.pelrolio.agentry.core.mvc;

import com.pelrolio.agentry.core.ScreenResult;
import com.pelrolio.agentry.core.mvc.screensets.ShadowOverlayScreenSetInterop;
import com.pelrolio.agentry.core.mvc.screensets.ShadowTabbedScreenSetInterop;
import com.pelrolio.agentry.core.mvc.screensets.ShadowWizardScreenSetInterop;
import com.pelrolio.agentry.standin.DefinitionImages;
import com.pelrolio.agentry.standin.StandInCore;
import com.sap.mobile.platform.core.openui.AgentryImage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core's module menu: caption, image and command texts come from the
 * definition's "moduleMenu" section, the modules from its "modules" list and the languages from
 * its "languages" section. A chosen module opens its screen set by the screen set's "kind";
 * logging out closes the menu and shows login again; working offline or online opens the full
 * transmit UI.
 */
@Implements(ModuleMenuInterop.class)
public class ShadowModuleMenuInterop extends ShadowInputInterop {

    public static ModuleMenuInterop show() {
        return open(new ModuleMenuInterop(), StandInCore.current().section("moduleMenu"));
    }

    private JSONObject module(int index) {
        return core().list("modules").optJSONObject(index);
    }

    private JSONObject languages() {
        return core().section("languages");
    }

    private boolean offline() {
        return "true".equals(core().session("offline"));
    }

    @Implementation
    protected String getCaption(long ref) {
        return node(ref).optString("caption");
    }

    @Implementation
    protected AgentryImage getModuleMenuImage(long ref) {
        return DefinitionImages.image(node(ref).optJSONObject("image"));
    }

    @Implementation
    protected int getModuleCount(long ref) {
        return core().list("modules").length();
    }

    @Implementation
    protected String getModuleName(long ref, int index) {
        return module(index).optString("name");
    }

    @Implementation
    protected AgentryImage moduleImage(long ref, int index) {
        return DefinitionImages.image(module(index).optJSONObject("image"));
    }

    /**
     * Opens the module's screen set with the shadow of its kind: "wizard", "overlay", else the
     * tabbed one ("tabbed" or "tile").
     */
    @Implementation
    protected void displayModule(long ref, int index) {
        JSONObject module = module(index);
        core().received("displayModule", module.optString("name"));
        JSONObject screenSet = module.optJSONObject("screenSet");
        String kind = screenSet != null ? screenSet.optString("kind") : "";
        if ("wizard".equals(kind)) {
            ShadowWizardScreenSetInterop.show(module);
        } else if ("overlay".equals(kind)) {
            ShadowOverlayScreenSetInterop.show(module);
        } else {
            ShadowTabbedScreenSetInterop.show(module);
        }
    }

    @Implementation
    protected boolean displayAboutBox(long ref) {
        core().received("displayAboutBox");
        ShadowAboutBoxInterop.show();
        return true;
    }

    @Implementation
    protected boolean displayPasswordChangeDialog(long ref) {
        core().received("displayPasswordChangeDialog");
        ShadowPasswordChangeInterop.show();
        return true;
    }

    @Implementation
    protected ScreenResult clientLogOut(long ref) {
        core().received("clientLogOut");
        core().close(realObject);
        ShadowLoginInterop.show();
        return ScreenResult.UI_OK;
    }

    @Implementation
    protected boolean canChangePassword(long ref) {
        return node(ref).optBoolean("canChangePassword");
    }

    @Implementation
    protected boolean currentlyOffline(long ref) {
        return offline();
    }

    @Implementation
    protected void workOffline(boolean offline, long ref) {
        core().received("workOffline", offline);
        core().session("offline", String.valueOf(offline));
        ShadowTransmitInterop.showFull();
    }

    @Implementation
    protected String onlineOfflineCmdText(long ref) {
        return node(ref).optString(offline() ? "workOnline" : "workOffline");
    }

    @Implementation
    protected String aboutButtonText(long ref) {
        return node(ref).optString("about");
    }

    @Implementation
    protected String logOutButtonText(long ref) {
        return node(ref).optString("logOut");
    }

    @Implementation
    protected String changePasswordButtonText(long ref) {
        return node(ref).optString("changePassword");
    }

    @Implementation
    protected String changeLanguageText(long ref) {
        return languages().optString("title");
    }

    @Implementation
    protected String languageAlertText(long ref) {
        return languages().optString("alert");
    }

    @Implementation
    protected String languageOkButtonText(long ref) {
        return languages().optString("ok");
    }

    @Implementation
    protected String languageCancelButtonText(long ref) {
        return languages().optString("cancel");
    }

    @Implementation
    protected boolean isUserSelectableLanguagesAvailable(long ref) {
        JSONArray available = languages().optJSONArray("available");
        return available != null && available.length() > 0;
    }

    @Implementation
    protected String[] userSelectableLanguages(long ref) {
        JSONArray available = languages().optJSONArray("available");
        String[] names = new String[available != null ? available.length() : 0];
        for (int i = 0; i < names.length; i++) {
            names[i] = available.optString(i);
        }
        return names;
    }

    @Implementation
    protected void setUserSelectedLanguage(long ref, String language) {
        core().received("setUserSelectedLanguage", language);
        core().session("language", language);
    }

    @Implementation
    protected String getUserSelectedLanguage(long ref) {
        String language = core().session("language");
        return language.isEmpty() ? languages().optString("current") : language;
    }
}
