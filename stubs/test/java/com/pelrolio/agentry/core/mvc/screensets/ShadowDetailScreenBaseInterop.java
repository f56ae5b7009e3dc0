package com.pelrolio.agentry.core.mvc.screensets;

import com.pelrolio.agentry.standin.DefinitionImages;
import com.pelrolio.agentry.standin.StandInCore;
import com.sap.mobile.platform.core.openui.AgentryImage;

import com.pelrolio.agentry.core.mvc.screensets.widgets.ShadowWidgetInterop;
import com.pelrolio.agentry.core.mvc.screensets.widgets.WidgetInterop;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native core's detail screens. A screen is a node of the definition:
 * <pre>
 * {"name", "id", "caption", "image", "backgroundImage", "backgroundObscuredByControls", "enabled",
 *  "labelsOnTop", "focus": index of the field focused first,
 *  "records": [{"caption", "rule": {"caption", "message"}}],
 *  "buttons": [{"name", "caption", "image", "enabled", "onButtonMenu", "popupMenu", "type",
 *               "enables": [button names], "disables": [button names]}]}
 * </pre>
 * Images are {"name", "png": base64 PNG bytes}. With "records" the screen moves through them, its
 * caption is the current record's, and a record with a "rule" fails validation with that rule,
 * shown in the screen set; a rule with "warning": true (and "ok", "cancel") lets the user go on.
 * The screen's elements are created by {@link #createElements}.
 */
@Implements(DetailScreenBaseInterop.class)
public class ShadowDetailScreenBaseInterop {
    @RealObject
    protected DetailScreenBaseInterop realObject;

    /** The record the screen shows. */
    protected int _record;

    /** The screen set the core shows the screen's validation failures and warnings in. */
    ScreenSetView _screenSet;

    /** The screen's fields, in the node's order. */
    protected final List<WidgetInterop<?>> _fields = new ArrayList<>();

    protected StandInCore core() {
        return StandInCore.current();
    }

    protected JSONObject node(long ref) {
        return core().node(ref);
    }

    /**
     * Binds a new screen to its node and creates its elements, as the core does when it makes a
     * screen.
     */
    public static <T extends DetailScreenBaseInterop> T open(T screen, JSONObject node) {
        StandInCore.current().bind(screen, node);
        createElements(screen, node);
        return screen;
    }

    /**
     * Creates the screen's fields and buttons, each bound to its node, then tells the screen its elements are
     * complete and focuses the node's first field, as the core does once it has bound a new
     * screen to its node.
     */
    public static void createElements(DetailScreenBaseInterop screen, JSONObject node) {
        StandInCore core = StandInCore.current();
        List<WidgetInterop<?>> created = ((ShadowDetailScreenBaseInterop) Shadow.extract(screen))._fields;
        JSONArray fields = node.optJSONArray("fields");
        for (int i = 0; fields != null && i < fields.length(); i++) {
            created.add(ShadowWidgetInterop.create(screen, fields.optJSONObject(i)));
        }
        JSONArray buttons = node.optJSONArray("buttons");
        for (int i = 0; buttons != null && i < buttons.length(); i++) {
            AgentryButtonInterop button = new AgentryButtonInterop(screen);
            core.bind(button, buttons.optJSONObject(i));
            ShadowAgentryButtonInterop shadow = Shadow.extract(button);
            shadow._screen = screen;
            shadow._node = buttons.optJSONObject(i);
        }
        screen.screenElementCreationComplete();
        if (node.has("focus")) {
            screen.setFocusOnWidget(node.optInt("focus"), null);
        }
    }

    protected JSONArray records(long ref) {
        JSONArray records = node(ref).optJSONArray("records");
        return records != null ? records : new JSONArray();
    }

    /**
     * The record the screen shows, or an empty one.
     */
    protected JSONObject record(long ref) {
        JSONObject record = records(ref).optJSONObject(_record);
        return record != null ? record : new JSONObject();
    }

    /**
     * The rule of the definition that the screen's record breaks, or null.
     */
    protected JSONObject brokenRule(long ref) {
        return record(ref).optJSONObject("rule");
    }

    @Implementation
    protected String getCaption(long ref) {
        return record(ref).optString("caption", node(ref).optString("caption"));
    }

    @Implementation
    protected AgentryImage getImage(long ref) {
        return DefinitionImages.image(node(ref).optJSONObject("image"));
    }

    @Implementation
    protected AgentryImage getBackgroundImage(long ref) {
        return DefinitionImages.image(node(ref).optJSONObject("backgroundImage"));
    }

    @Implementation
    protected boolean backgroundImageObscuredByControls(long ref) {
        return node(ref).optBoolean("backgroundObscuredByControls");
    }

    @Implementation
    protected boolean isEnabled(long ref) {
        return node(ref).optBoolean("enabled", true);
    }

    @Implementation
    protected int getID(long ref) {
        return node(ref).optInt("id");
    }

    @Implementation
    protected String getInternalName(long ref) {
        return node(ref).optString("name");
    }

    @Implementation
    protected boolean isLabelPositionTop(long ref) {
        return node(ref).optBoolean("labelsOnTop");
    }

    @Implementation
    protected boolean validateAndSetFields(long ref) {
        JSONObject rule = brokenRule(ref);
        boolean valid = rule == null;
        if (rule != null && _screenSet != null) {
            if (rule.optBoolean("warning")) {
                valid = _screenSet.displayValidationWarning(rule.optString("caption"), rule.optString("message"),
                        rule.optString("ok"), rule.optString("cancel"));
            } else {
                _screenSet.displayValidationFailure(rule.optString("caption"), rule.optString("message"), getInternalName(ref));
            }
        }
        core().received("validateAndSetFields", getInternalName(ref), valid);
        return valid;
    }

    @Implementation
    protected void onVisibleLayoutSizeChanged(long ref, int widthDiff, int heightDiff) {
        core().received("onVisibleLayoutSizeChanged", getInternalName(ref), widthDiff, heightDiff);
    }

    @Implementation
    protected boolean allowRecordNavigation(long ref) {
        return records(ref).length() > 1;
    }

    @Implementation
    protected boolean recordNavigationNextEnabled(long ref) {
        return _record < records(ref).length() - 1;
    }

    @Implementation
    protected boolean recordNavigationPreviousEnabled(long ref) {
        return _record > 0 && records(ref).length() > 1;
    }

    @Implementation
    protected boolean recordNavigationNext(long ref) {
        if (!recordNavigationNextEnabled(ref)) {
            return false;
        }
        _record++;
        core().received("recordNavigationNext", getInternalName(ref), getCaption(ref));
        return true;
    }

    @Implementation
    protected boolean recordNavigationPrevious(long ref) {
        if (!recordNavigationPreviousEnabled(ref)) {
            return false;
        }
        _record--;
        core().received("recordNavigationPrevious", getInternalName(ref), getCaption(ref));
        return true;
    }

    @Implementation
    protected void uiRedraw(long ref) {
        core().received("uiRedraw", getInternalName(ref));
    }

    @Implementation
    protected void postActivate(long ref, boolean bRefresh) {
        core().received("postActivate", getInternalName(ref), bRefresh);
    }
}
