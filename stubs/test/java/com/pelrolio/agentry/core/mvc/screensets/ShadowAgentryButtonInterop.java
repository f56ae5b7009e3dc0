package com.pelrolio.agentry.core.mvc.screensets;

import com.pelrolio.agentry.standin.DefinitionImages;
import com.pelrolio.agentry.standin.StandInCore;
import com.sap.mobile.platform.core.openui.AgentryImage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the native core's buttons of a detail screen: caption, image, type, placement and
 * enabled state come from the button's node. Its action is recorded, then enables and disables the
 * screen's buttons its node names ("enables", "disables"), pushing the new states to their views.
 */
@Implements(AgentryButtonInterop.class)
public class ShadowAgentryButtonInterop {
    @RealObject
    protected AgentryButtonInterop realObject;

    /** The screen the button is on. */
    DetailScreenBaseInterop _screen;

    /** The button's node. */
    JSONObject _node;

    /** The enabled state once an action changed it. */
    private Boolean _enabled;

    private StandInCore core() {
        return StandInCore.current();
    }

    private JSONObject node(long ref) {
        return core().node(ref);
    }

    @Implementation
    protected String getCaption(long ref) {
        return node(ref).optString("caption");
    }

    @Implementation
    protected boolean isOnButtonMenu(long ref) {
        return node(ref).optBoolean("onButtonMenu");
    }

    @Implementation
    protected boolean enabled(long ref) {
        return _enabled != null ? _enabled : node(ref).optBoolean("enabled", true);
    }

    @Implementation
    protected boolean isPopupMenu(long ref) {
        return node(ref).optBoolean("popupMenu");
    }

    @Implementation
    protected AgentryButtonType getButtonType(long ref) {
        return AgentryButtonType.valueOf(node(ref).optString("type", AgentryButtonType.Action_Button.name()));
    }

    @Implementation
    protected AgentryImage getButtonImage(long ref) {
        return DefinitionImages.image(node(ref).optJSONObject("image"));
    }

    @Implementation
    protected void executeButtonAction(long ref) {
        JSONObject node = node(ref);
        core().received("executeButtonAction", node.optString("caption"));
        setEnabled(node.optJSONArray("enables"), true);
        setEnabled(node.optJSONArray("disables"), false);
    }

    private void setEnabled(JSONArray names, boolean enabled) {
        for (int i = 0; names != null && i < names.length(); i++) {
            for (AgentryButtonInterop button : core().objects(AgentryButtonInterop.class)) {
                ShadowAgentryButtonInterop shadow = Shadow.extract(button);
                if (shadow._screen == _screen && names.optString(i).equals(shadow.name())) {
                    shadow._enabled = enabled;
                    button.setEnabled(enabled);
                }
            }
        }
    }

    private String name() {
        return _node != null ? _node.optString("name") : "";
    }
}
