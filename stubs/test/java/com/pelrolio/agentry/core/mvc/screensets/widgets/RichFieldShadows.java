package com.pelrolio.agentry.core.mvc.screensets.widgets;

import android.app.Activity;

import com.pelrolio.agentry.core.HighlightType;
import com.pelrolio.agentry.core.ImageCaptureType;
import com.pelrolio.agentry.core.SignatureEncodeFormat;
import com.pelrolio.agentry.core.mvc.screensets.DetailScreenView;
import com.pelrolio.agentry.core.mvc.screensets.ScreenSetInterop;
import com.pelrolio.agentry.core.mvc.screensets.ShadowDetailScreenBaseInterop;
import com.pelrolio.agentry.core.mvc.screensets.TabbedScreenSetInterop;
import com.pelrolio.agentry.core.mvc.screensets.TabbedScreenSetView;
import com.pelrolio.agentry.core.mvc.screensets.TileDetailScreenInterop;
import com.pelrolio.agentry.standin.DefinitionImages;
import com.sap.mobile.platform.core.openui.AgentryImage;
import com.sap.mobile.platform.core.openui.ImagePosition;
import com.sap.mobile.platform.core.openui.ImagePresentation;
import com.sap.mobile.platform.core.openui.MaskColor;
import com.sap.mobile.platform.core.openui.ProcessInputReturn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the native core's HTML display, image capture, signature capture, embedded image,
 * tile edit and tile screen set fields. Their node keys are named at each shadow; every input is
 * recorded with received().
 */
public final class RichFieldShadows {
    private RichFieldShadows() {}

    private static String text(JSONObject node, String key) {
        return node.optString(key);
    }

    /**
     * The page: the node's "value" (HTML when "html"), then the URLs followed, with back and
     * forward through them ("navigationBar" shows the bar). A URL starting with one of "blocked"
     * is refused and shows "blockedText", with "openWith" and "openFailed".
     */
    @Implements(HTMLDisplayWidgetInterop.class)
    public static class ShadowHTMLDisplayWidgetInterop extends ShadowWidgetInterop {
        private final List<String> _pages = new ArrayList<>();
        private int _page;
        private String _blocked;

        private List<String> pages(long ref) {
            if (_pages.isEmpty()) _pages.add(value(ref));
            return _pages;
        }

        @Implementation protected boolean showNavigationBar(long ref) { return node(ref).optBoolean("navigationBar"); }
        @Implementation protected boolean canMoveBack(long ref) { return _blocked != null || _page > 0; }
        @Implementation protected boolean canMoveForward(long ref) { return _blocked == null && _page < pages(ref).size() - 1; }
        @Implementation protected boolean isBlockedURL(long ref) { return _blocked != null; }
        @Implementation protected String blockingURL(long ref) { return _blocked != null ? _blocked : ""; }
        @Implementation protected String openWithExtAppMsg(long ref) { return text(node(ref), "openWith"); }
        @Implementation protected String failedToOpenWithExtAppMsg(long ref) { return text(node(ref), "openFailed"); }
        @Implementation protected String getWebsiteIsBlockedText(long ref) { return text(node(ref), "blockedText"); }
        @Implementation protected boolean isDisplayValueHTML(long ref) { return _page == 0 && node(ref).optBoolean("html"); }
        @Implementation protected String valueAsStringForDisplay(long ref) { return pages(ref).get(_page); }

        @Implementation
        protected void moveBack(long ref) {
            core().received("moveBack", name(ref));
            if (_blocked != null) _blocked = null;
            else if (_page > 0) _page--;
        }

        @Implementation
        protected void moveForward(long ref) {
            core().received("moveForward", name(ref));
            if (canMoveForward(ref)) _page++;
        }

        @Implementation
        protected boolean gotoURL(String url, long ref) {
            core().received("gotoURL", name(ref), url);
            JSONArray blocked = node(ref).optJSONArray("blocked");
            for (int i = 0; blocked != null && i < blocked.length(); i++) {
                if (url.startsWith(blocked.optString(i))) {
                    _blocked = url;
                    return false;
                }
            }
            _blocked = null;
            List<String> pages = pages(ref);
            pages.subList(_page + 1, pages.size()).clear();
            pages.add(url);
            _page++;
            return true;
        }
    }

    /**
     * "captureType" (an ImageCaptureType), "prefix", "camera", "cancel", "actionSheet",
     * "loadFailed", "actualSize"; the path handed over becomes the value.
     */
    @Implements(ImageCaptureWidgetInterop.class)
    public static class ShadowImageCaptureWidgetInterop extends ExtensionFieldShadows.ShadowExternalDataWidgetInterop {
        @Implementation protected ImageCaptureType captureType(long ref) { return ImageCaptureType.valueOf(node(ref).optString("captureType", "allowNeither")); }
        @Implementation protected boolean displayPopupActualSize(long ref) { return node(ref).optBoolean("actualSize"); }
        @Implementation protected String imageNamePrefix(long ref) { return text(node(ref), "prefix"); }
        @Implementation protected String cameraButtonTitle(long ref) { return text(node(ref), "camera"); }
        @Implementation protected String cancelButtonTitle(long ref) { return text(node(ref), "cancel"); }
        @Implementation protected String actionSheetTitle(long ref) { return text(node(ref), "actionSheet"); }
        @Implementation protected String imageLoadFailedMessage(long ref) { return text(node(ref), "loadFailed"); }
    }

    /**
     * "title", "maxWidth", "maxHeight", "clear", "textStamp", "timestamp"; a signature within the
     * maximum size is taken, and the field then reads "signed".
     */
    @Implements(SignatureCaptureWidgetInterop.class)
    public static class ShadowSignatureCaptureWidgetInterop extends ShadowWidgetInterop {
        @Implementation protected String valueAsStringForDisplay(long ref) { return value(ref); }
        @Implementation protected String captureWindowTitle(long ref) { return text(node(ref), "title"); }
        @Implementation protected int signatureWindowMaxWidth(long ref) { return node(ref).optInt("maxWidth"); }
        @Implementation protected int signatureWindowMaxHeight(long ref) { return node(ref).optInt("maxHeight"); }
        @Implementation protected String signatureTimeStamp(long ref) { return text(node(ref), "timestamp"); }
        @Implementation protected String signatureTextStamp(long ref) { return text(node(ref), "textStamp"); }
        @Implementation protected String clearButtonText(long ref) { return text(node(ref), "clear"); }

        @Implementation
        protected ProcessInputReturn processInput(byte[] image, int width, int height, int bitsPerPixel, int bytesPerRow,
                SignatureEncodeFormat format, long ref) {
            boolean valid = image.length > 0 && width <= signatureWindowMaxWidth(ref) && height <= signatureWindowMaxHeight(ref);
            core().received("processInput", name(ref), format, width + "x" + height, valid);
            if (valid) _value = text(node(ref), "signed");
            return new ProcessInputReturn(valid, false, valid);
        }
    }

    /**
     * "image" ({name, png}), "columns", "rows", "presentation" and "position" (enum names),
     * "highlight" and "hover" (HighlightType names) with "highlightColor" and "hoverColor" ([r, g, b]),
     * "selected" (["row,col"]), "displayOnly". A click toggles the cell.
     */
    @Implements(EmbeddedImageWidgetInterop.class)
    public static class ShadowEmbeddedImageWidgetInterop extends ShadowWidgetInterop {
        private Set<String> _selected;

        private Set<String> selected(long ref) {
            if (_selected == null) {
                _selected = new HashSet<>();
                JSONArray cells = node(ref).optJSONArray("selected");
                for (int i = 0; cells != null && i < cells.length(); i++) _selected.add(cells.optString(i));
            }
            return _selected;
        }

        private MaskColor color(long ref, String key) {
            JSONArray rgb = node(ref).optJSONArray(key);
            return rgb != null ? new MaskColor(rgb.optInt(0), rgb.optInt(1), rgb.optInt(2)) : null;
        }

        @Implementation protected AgentryImage getImage(long ref) { return DefinitionImages.image(node(ref).optJSONObject("image")); }
        @Implementation protected HighlightType highlightType(long ref) { return HighlightType.valueOf(node(ref).optString("highlight", "HT_None")); }
        @Implementation protected MaskColor highlightSelectedColor(long ref) { return color(ref, "highlightColor"); }
        @Implementation protected HighlightType hoverType(long ref) { return HighlightType.valueOf(node(ref).optString("hover", "HT_None")); }
        @Implementation protected MaskColor hoverSelectedColor(long ref) { return color(ref, "hoverColor"); }
        @Implementation protected boolean isImageCellSelected(long row, long col, long ref) { return selected(ref).contains(row + "," + col); }
        @Implementation protected long columnCount(long ref) { return node(ref).optLong("columns", 1); }
        @Implementation protected long rowCount(long ref) { return node(ref).optLong("rows", 1); }
        @Implementation protected boolean isDisplayOnly(long ref) { return node(ref).optBoolean("displayOnly"); }

        @Implementation
        protected ImagePresentation getImagePresentation(long ref) {
            return ImagePresentation.valueOf(node(ref).optString("presentation", "ImagePresentation_LockAspectRatio"));
        }

        @Implementation
        protected ImagePosition getImagePosition(long ref) {
            return ImagePosition.valueOf(node(ref).optString("position", "ImagePosition_Center"));
        }

        @Implementation
        protected void imageCellClicked(long row, long col, long ref) {
            core().received("imageCellClicked", name(ref), row, col);
            if (!selected(ref).remove(row + "," + col)) _selected.add(row + "," + col);
        }
    }

    /**
     * "tiles": the screens of the transactions, one after the other (a tile with a "rule",
     * {"caption", "message"}, does not finish and the screen set shows the rule); "finish",
     * "cancel", "hideButtons".
     */
    @Implements(TileEditWidgetInterop.class)
    public static class ShadowTileEditWidgetInterop extends ShadowWidgetInterop {
        private int _tile;
        private boolean _changed;
        private TileDetailScreenInterop _screen;
        private ScreenSetInterop<?> _set;

        private JSONObject tile(long ref) {
            JSONArray tiles = node(ref).optJSONArray("tiles");
            JSONObject tile = tiles != null ? tiles.optJSONObject(_tile % tiles.length()) : null;
            return tile != null ? tile : new JSONObject();
        }

        @Implementation protected boolean isTransactionActive(long ref) { return _screen != null; }
        @Implementation protected boolean hideOKCancelButtons(long ref) { return node(ref).optBoolean("hideButtons"); }
        @Implementation protected String finishButtonText(long ref) { return text(node(ref), "finish"); }
        @Implementation protected String cancelButtonText(long ref) { return text(node(ref), "cancel"); }

        /**
         * The tile is a screen of the screen set the field's screen is in.
         */
        @Implementation
        protected DetailScreenView createTile(long ref) {
            if (_screen != null) core().destroy(_screen);
            for (ScreenSetInterop<?> set : core().objects(ScreenSetInterop.class)) {
                if (set.getUI() instanceof Activity) {
                    _set = set;
                    _screen = ShadowDetailScreenBaseInterop.open(new TileDetailScreenInterop(set), tile(ref));
                    break;
                }
            }
            return _screen;
        }

        @Implementation
        protected boolean finishTransaction(long ref) {
            JSONObject rule = tile(ref).optJSONObject("rule");
            boolean done = rule == null;
            core().received("finishTransaction", name(ref), text(tile(ref), "caption"), done);
            if (done) _tile++;
            else _set.displayValidationFailure(text(rule, "caption"), text(rule, "message"), text(tile(ref), "name"));
            _changed |= done;
            return done;
        }

        @Implementation
        protected boolean cancelTransaction(long ref) {
            core().received("cancelTransaction", name(ref), text(tile(ref), "caption"));
            _changed = true;
            return true;
        }

        @Implementation
        protected boolean consumeTileScreenChange(long ref) {
            boolean changed = _changed;
            _changed = false;
            return changed;
        }
    }

    /**
     * "screenSet": the screen set node the field shows (its screens are made once the field is its
     * view); "singleScreen", "tabStyle", "headerStyle".
     */
    @Implements(TileScreenSetWidgetInterop.class)
    public static class ShadowTileScreenSetWidgetInterop extends ShadowWidgetInterop {
        @Implementation protected boolean displaySingleScreen(long ref) { return node(ref).optBoolean("singleScreen"); }
        @Implementation protected String getTabStyleJSONString(long ref) { return node(ref).optString("tabStyle"); }
        @Implementation protected String getScreenSetHeaderStyleJSONString(long ref) { return node(ref).optString("headerStyle"); }

        @Implementation
        protected TabbedScreenSetView createScreenSetTile(long ref) {
            TabbedScreenSetInterop set = new TabbedScreenSetInterop();
            core().bind(set, node(ref).optJSONObject("screenSet"));
            return set;
        }
    }
}
