/*
 * Checks how the skin manager builds the colour palette. setDefaultStyle activates the welter
 * style. loadStyle parses an XML Styles stream under a name, setActiveStyle applies it, and
 * MAFColorPalette.getInstance is fetched again before reading colours. A loaded style's setters
 * replace the default only for the properties and states they name. A Key is the flavor that
 * palette getters take as their argument, and BasedOn starts the flavor from the named style.
 * Tests end with setDefaultStyle because the manager and palette are shared instances.
 */
package com.sap.maf.uicontrols;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sap.maf.uicontrols.adapter.MAFSpinnerArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * J46: the skin manager reads the style file into the colour palette, a loaded style overrides it
 * (a style BasedOn another under its Key as flavor), and the spinner adapter colours its rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MAFSkinManagerTest {

    /**
     * Three styles: a ComboBox style that changes one state's foreground, a Dark flavor of
     * CalendarListView with its own cell background, and a Web style marked for the web platform
     * that must be ignored.
     */
    private static final String CUSTOM = "<Styles>"
            + "<Style TargetType=\"ComboBox\" Key=\"ComboBox\"><VisualState Name=\"unfocused_enabled\">"
            + "<Setter Property=\"Foreground\" Value=\"#FF112233\"/></VisualState></Style>"
            + "<Style TargetType=\"CalendarListView\" Key=\"Dark\" BasedOn=\"CalendarListView\">"
            + "<Setter Property=\"CellBackground\" Value=\"#FF000000\"/></Style>"
            + "<Style TargetType=\"CalendarListView\" Key=\"Web\" platform=\"web\">"
            + "<Setter Property=\"CellTitleLabel\" Value=\"#FFFF0000\"/></Style>"
            + "</Styles>";

    @Test
    public void styleFileFillsThePaletteAndSpinnerRowsUseIt() {
        Application app = RuntimeEnvironment.getApplication();
        MAFSkinManager skins = MAFSkinManager.getInstance(app);
        // Resetting first keeps styles left active by other tests from changing the baseline.
        skins.setDefaultStyle();
        MAFColorPalette palette = MAFColorPalette.getInstance();
        assertEquals("welter", skins.getActiveStyle());
        // These default colours are the baseline the custom style is compared against below.
        assertEquals(0xFF333333, palette.getSpinnerTextColor_notfocused_enabled("Default"));
        assertEquals(0xFFF2F2F2, palette.getCalendarListViewHeaderBackgroundColor("Default"));

        skins.loadStyle("custom", new ByteArrayInputStream(CUSTOM.getBytes(StandardCharsets.UTF_8)));
        skins.setActiveStyle("custom");
        // The palette is fetched again after the style change, before any colours are read.
        palette = MAFColorPalette.getInstance();
        assertEquals(0xFF112233, palette.getSpinnerTextColor_notfocused_enabled("Default"));
        // The other states keep the default style's colours.
        assertEquals(0xFF999999, palette.getSpinnerTextColor_notfocused_notenabled("Default"));
        // The Dark flavor is the default list style with its own cell background.
        assertEquals(0xFF000000, palette.getCalendarListViewCellBackgroundColor("Dark"));
        // Dark sets no selection colour, so it comes from the CalendarListView style it is based
        // on.
        assertEquals(0xFF007CC0, palette.getCalendarListViewCellSelectionColor("Dark"));
        // Setting Dark's background leaves the Default flavor's white background unchanged.
        assertEquals(0xFFFFFFFF, palette.getCalendarListViewCellBackgroundColor("Default"));
        // Styles for another platform are skipped.
        assertEquals(0xFF333333, palette.getCalendarListViewCellTitleLabelColor("Default"));

        // The adapter is built while the custom style is active, so its rows use those colours.
        MAFSpinnerArrayAdapter<String> adapter = new MAFSpinnerArrayAdapter<String>(app, new String[] { "A", "B" });
        TextView item = (TextView) adapter.getView(1, null, new FrameLayout(app));
        assertEquals("B", item.getText().toString());
        // An enabled, window-focused row gets the custom colour #FF112233. An empty state set gets
        // the not-enabled grey #FF999999.
        assertEquals(0xFF112233, item.getTextColors().getColorForState(
                new int[] { android.R.attr.state_enabled, android.R.attr.state_window_focused }, 0));
        assertEquals(0xFF999999, item.getTextColors().getColorForState(new int[] {}, 0));
        // The platform drop-down layout makes drop-down rows CheckedTextViews.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        CheckedTextView row = (CheckedTextView) adapter.getDropDownView(0, null, new FrameLayout(app));
        // A pressed drop-down row shows white text; an enabled, unpressed row shows the custom
        // colour.
        assertEquals(0xFFFFFFFF, row.getTextColors().getColorForState(
                new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed }, 0));
        assertEquals(0xFF112233, row.getTextColors().getColorForState(
                new int[] { android.R.attr.state_enabled }, 0));

        // Resetting restores the default colour and leaves the shared manager in its default style
        // for other tests.
        skins.setDefaultStyle();
        assertEquals(0xFF333333, MAFColorPalette.getInstance().getSpinnerTextColor_notfocused_enabled("Default"));
    }

    @Test
    public void styleBasedOnAnUnknownKeyKeepsItsOwnSetters() {
        MAFSkinManager skins = MAFSkinManager.getInstance(RuntimeEnvironment.getApplication());
        // BasedOn names a key that no loaded style has; the style still loads, and its own setter
        // applies under its Key.
        skins.loadStyle("lost", new ByteArrayInputStream(("<Styles><Style TargetType=\"CalendarListView\" Key=\"Lost\""
                + " BasedOn=\"Nowhere\"><Setter Property=\"CellBackground\" Value=\"#FF0000FF\"/></Style></Styles>")
                .getBytes(StandardCharsets.UTF_8)));
        skins.setActiveStyle("lost");
        assertEquals(0xFF0000FF, MAFColorPalette.getInstance().getCalendarListViewCellBackgroundColor("Lost"));
        // Reset so the lost style does not stay active for later tests.
        skins.setDefaultStyle();
    }
}
