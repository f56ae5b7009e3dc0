package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.core.mvc.screensets.DetailScreenBaseInterop;
import com.pelrolio.agentry.standin.StandInCore;
import com.sap.mobile.platform.core.openui.ActionResult;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native core's fields. A field is a node of a screen's "fields" in the
 * definition:
 * <pre>
 * {"type": e.g. "IntegerEdit" (its Interop is IntegerEditWidgetInterop), "name", "caption",
 *  "label", "value", "labelStyle": {...}, "fieldStyle": {...}, "placeholder", "done", "cancel",
 *  "specialValue", "specialValueLabel", "wordWrap", "carriageReturn", "autoSize", "scanButton",
 *  "alternateInput", "extensionClassName", "strings": {key: text},
 *  "rule": {"caption", "message"}: what an input the core refuses breaks}
 * </pre>
 * The field's value is kept here; subclass shadows judge input and change it.
 */
@Implements(WidgetInterop.class)
public class ShadowWidgetInterop {
    /**
     * The view class the core creates for each field type.
     */
    static final Map<String, String> VIEWS = new HashMap<>();
    static {
        VIEWS.put("LabelDisplay", "com.pelrolio.agentry.client.android.ui.screensets.widgets.LabelDisplayWidget");
        VIEWS.put("TextDisplay", "com.pelrolio.agentry.client.android.ui.screensets.widgets.LabelDisplayWidget");
        VIEWS.put("BooleanDisplay", "com.pelrolio.agentry.client.android.ui.screensets.widgets.LabelDisplayWidget");
        VIEWS.put("DateDisplay", "com.pelrolio.agentry.client.android.ui.screensets.widgets.LabelDisplayWidget");
        VIEWS.put("TimeDisplay", "com.pelrolio.agentry.client.android.ui.screensets.widgets.LabelDisplayWidget");
        VIEWS.put("TimeAndDateDisplay", "com.pelrolio.agentry.client.android.ui.screensets.widgets.LabelDisplayWidget");
        VIEWS.put("DecimalDisplay", "com.pelrolio.agentry.client.android.ui.screensets.widgets.LabelDisplayWidget");
        VIEWS.put("IntegerDisplay", "com.pelrolio.agentry.client.android.ui.screensets.widgets.LabelDisplayWidget");
        VIEWS.put("IdentifierDisplay", "com.pelrolio.agentry.client.android.ui.screensets.widgets.LabelDisplayWidget");
        VIEWS.put("DurationDisplay", "com.pelrolio.agentry.client.android.ui.screensets.widgets.LabelDisplayWidget");
        VIEWS.put("LocationDisplay", "com.pelrolio.agentry.client.android.ui.screensets.widgets.LabelDisplayWidget");
        VIEWS.put("LocationEdit", "com.pelrolio.agentry.client.android.ui.screensets.widgets.LabelDisplayWidget");
        VIEWS.put("IntegerEdit", "com.pelrolio.agentry.client.android.ui.screensets.widgets.IntegerEditWidget");
        VIEWS.put("DecimalEdit", "com.pelrolio.agentry.client.android.ui.screensets.widgets.IntegerEditWidget");
        VIEWS.put("IdentifierEdit", "com.pelrolio.agentry.client.android.ui.screensets.widgets.IntegerEditWidget");
        VIEWS.put("TextEdit", "com.pelrolio.agentry.client.android.ui.screensets.widgets.MultiLineTextEditWidget");
        VIEWS.put("TimeEdit", "com.pelrolio.agentry.client.android.ui.screensets.widgets.TimeEditWidget");
        VIEWS.put("TimeAndDateEdit", "com.pelrolio.agentry.client.android.ui.screensets.widgets.TimeAndDateEditWidget");
        VIEWS.put("HTMLDisplay", "com.pelrolio.agentry.client.android.ui.screensets.widgets.HTMLDisplayWidget");
        VIEWS.put("ImageCapture", "com.pelrolio.agentry.client.android.ui.screensets.widgets.ImageCaptureWidget");
        VIEWS.put("SignatureCapture", "com.pelrolio.agentry.client.android.ui.screensets.widgets.SignatureCaptureWidget");
        VIEWS.put("EmbeddedImage", "com.pelrolio.agentry.client.android.ui.screensets.widgets.EmbeddedImageWidget");
        VIEWS.put("TileEdit", "com.pelrolio.agentry.client.android.ui.screensets.widgets.TileEditWidget");
        VIEWS.put("TileScreenSet", "com.pelrolio.agentry.client.android.ui.screensets.widgets.TileScreenSetWidget");
        // A field whose node names an "extensionClassName" gets the extension view of its type
        // (key type + "Extension"): TYPE=VIEW names ...extension.VIEWExtensionWidget.
        for (String pair : ("BooleanDisplay BooleanEdit Button=ButtonDisplay List=CollectionDisplay DateDisplay DateEdit"
                + " TimeAndDateDisplay=DateAndTimeDisplay TimeAndDateEdit=DateAndTimeEdit DecimalDisplay DecimalEdit"
                + " DurationDisplay DurationEdit EmbeddedImage=EmbeddedImageDisplay ExternalData=ExternalDataEdit"
                + " IntegerDisplay IntegerEdit LabelDisplay LocationDisplay LocationEdit TextDisplay=StringDisplay"
                + " TextEdit=StringEdit TimeDisplay TimeEdit").split(" ")) {
            String[] typeAndView = pair.split("=");
            VIEWS.put(typeAndView[0] + "Extension", "com.pelrolio.agentry.client.android.ui.screensets.widgets.extension."
                    + typeAndView[typeAndView.length - 1] + "ExtensionWidget");
        }
        VIEWS.put("ListSelection", "com.pelrolio.agentry.client.android.ui.screensets.widgets.ListSelectionWidget");
        VIEWS.put("ListView", "com.pelrolio.agentry.client.android.ui.screensets.widgets.ListViewWidget");
        VIEWS.put("ListFilter", "com.pelrolio.agentry.client.android.ui.screensets.widgets.ListViewWidget");
        VIEWS.put("ListSearch", "com.pelrolio.agentry.client.android.ui.screensets.widgets.ListViewWidget");
        VIEWS.put("ListTile", "com.pelrolio.agentry.client.android.ui.screensets.widgets.ListTileWidget");
        VIEWS.put("Tree", "com.pelrolio.agentry.client.android.ui.screensets.widgets.TreeWidget");
        VIEWS.put("Calendar", "com.pelrolio.agentry.client.android.ui.screensets.widgets.CalendarWidget");
    }

    @RealObject
    protected WidgetInterop<?> realObject;

    protected String _value;
    protected boolean _specialValue;

    /** The rule the last input broke (empty when the node has none), or null when it was taken. */
    protected JSONObject _broken;

    /**
     * Creates the field's Interop with its view on the screen, bound to the node, as the core does
     * when it lays out a screen.
     */
    public static WidgetInterop<?> create(DetailScreenBaseInterop screen, JSONObject node) {
        StandInCore core = StandInCore.current();
        String type = node.optString("type");
        try {
            Class<?> interopClass = Class.forName(WidgetInterop.class.getPackage().getName() + "." + type + "WidgetInterop");
            Constructor<?> constructor = interopClass.getDeclaredConstructor(DetailScreenBaseInterop.class, Class.class);
            constructor.setAccessible(true);
            core.expect(node);
            WidgetInterop<?> widget = (WidgetInterop<?>) constructor.newInstance(screen, Class.forName(VIEWS.get(node.has("extensionClassName") ? type + "Extension" : type)));
            core.bind(widget, node);
            return widget;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create a field of type " + type, e);
        }
    }

    protected StandInCore core() {
        return StandInCore.current();
    }

    protected JSONObject node(long ref) {
        return core().node(ref);
    }

    protected String name(long ref) {
        return node(ref).optString("name");
    }

    /**
     * The field's value: the node's until input changes it.
     */
    protected String value(long ref) {
        if (_value == null) {
            _value = node(ref).optString("value");
        }
        return _value;
    }

    /**
     * The style under the key as JSON text, or the given text when the node has none.
     */
    protected static String style(JSONObject node, String key, String absent) {
        JSONObject style = node.optJSONObject(key);
        return style != null ? style.toString() : absent;
    }

    /**
     * Records the input as the core's verdict; a valid text becomes the field's value, a refused
     * one breaks the node's rule.
     */
    protected ProcessInputReturn judged(long ref, String text, boolean valid) {
        core().received("processInput", name(ref), text, valid);
        JSONObject rule = node(ref).optJSONObject("rule");
        _broken = valid ? null : rule != null ? rule : new JSONObject();
        boolean changed = valid && (_specialValue || !text.equals(value(ref)));
        if (valid) {
            _value = text;
            _specialValue = false;
        }
        return new ProcessInputReturn(valid, !valid, changed);
    }

    /**
     * The user chose the special value.
     */
    protected ProcessInputReturn special(long ref) {
        core().received("processInputSpecialValue", name(ref));
        _specialValue = true;
        _broken = null;
        return new ProcessInputReturn(true, false, true);
    }

    /**
     * The rule the field's last input broke, or null when the core took it.
     */
    public JSONObject brokenRule() {
        return _broken;
    }

    @Implementation
    protected String getCaption(long ref) {
        return node(ref).optString("caption");
    }

    @Implementation
    protected String getLabel(long ref) {
        return node(ref).optString("label");
    }

    @Implementation
    protected String getDisplayText(long ref) {
        return _specialValue ? node(ref).optString("specialValue") : value(ref);
    }

    @Implementation
    protected String getLabelStyleJSONString(long ref) {
        return style(node(ref), "labelStyle", "");
    }

    @Implementation
    protected String getFieldStyleJSONString(long ref) {
        return style(node(ref), "fieldStyle", "");
    }

    @Implementation
    protected String getPlaceholderText(long ref) {
        return node(ref).optString("placeholder");
    }

    @Implementation
    protected String doneButtonText(long ref) {
        return node(ref).optString("done");
    }

    @Implementation
    protected String cancelButtonText(long ref) {
        return node(ref).optString("cancel");
    }

    @Implementation
    protected boolean hasSpecialValue(long ref) {
        return node(ref).has("specialValue");
    }

    @Implementation
    protected boolean isSpecialValue(long ref) {
        return _specialValue;
    }

    @Implementation
    protected String getSpecialValue(long ref) {
        return node(ref).optString("specialValue");
    }

    @Implementation
    protected String getSpecialValueButtonLabel(long ref) {
        return node(ref).optString("specialValueLabel");
    }

    @Implementation
    protected boolean useWordWrap(long ref) {
        return node(ref).optBoolean("wordWrap");
    }

    @Implementation
    protected boolean allowCarriageReturn(long ref) {
        return node(ref).optBoolean("carriageReturn");
    }

    @Implementation
    protected ActionResult executeHyperlinkAction(long ref) {
        core().received("executeHyperlinkAction", name(ref));
        return null;
    }

    @Implementation
    protected boolean canAutoSize(long ref) {
        return node(ref).optBoolean("autoSize");
    }

    @Implementation
    protected void requestLayoutHeight(long ref, int height) {
        core().received("requestLayoutHeight", name(ref), height);
    }

    @Implementation
    protected String extensionClassName(long ref) {
        return node(ref).optString("extensionClassName");
    }

    @Implementation
    protected String getAgentryString(long ref, String key) {
        JSONObject strings = node(ref).optJSONObject("strings");
        return strings != null ? strings.optString(key) : "";
    }

    @Implementation
    protected boolean getAllowsScanButton(long ref) {
        return node(ref).optBoolean("scanButton");
    }

    @Implementation
    protected boolean getSupportsAlternateInput(long ref) {
        return node(ref).optBoolean("alternateInput");
    }

    @Implementation
    protected void scanButtonClicked(long ref) {
        core().received("scanButtonClicked", name(ref));
    }

    /**
     * The object the field's screen shows: the node's "mainObject", {name: {property: value,
     * child name: {...}, collection name: [...]}}.
     */
    @Implementation
    protected com.sap.mobile.platform.core.dataapi.AgentryData getMainObject(long ref) {
        return com.pelrolio.agentry.standin.StandInData.of(node(ref).optJSONObject("mainObject"));
    }
}
