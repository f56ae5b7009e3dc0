/*
 * Opens the Parts module before each test and works its list fields the way a user would: tapping
 * tabs, rows, tiles and dialog buttons. Each test then checks both the rows the widgets show and
 * the last call StandInCore received. The helpers find the first shown widget of a type, fetch the
 * latest dialog after running the main looper, flatten a ListView's rows into text lines, and send
 * a raw touch. Most steps idle the main looper afterwards, so posted UI work is done before the
 * asserts read the screen.
 */
package com.pelrolio.agentry.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrolio.agentry.client.android.ui.helpers.TwoButtonDialog;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.ListSelectionWidget;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.ListTileWidget;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.ListViewWidget;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.TreeWidget;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.ListFilterDialog;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.ListFilterPopupDialog;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.ListSortDialog;
import com.pelrolio.agentry.client.android.ui.screensets.widgets.helpers.TreeWidgetPopupDialog;
import com.pelrolio.agentry.standin.Device;
import com.pelrolio.agentry.standin.StandInCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J21-J24: the list fields of the Parts module show the core's rows, and what the user picks,
 * sorts, filters, searches, taps or walks to reaches the core.
 */
@RunWith(RobolectricTestRunner.class)
public class ListFieldsTest {
    /**
     * The Parts screen set activity, which openParts sets fresh before every test.
     */
    private Activity _set;

    /**
     * Opens Parts, a tabbed screen set with a list field of each kind.
     */
    @Before
    public void openParts() {
        _set = Flow.openModule(new Device(), "Parts");
        // Lets messages posted while the screen set was built run before a test looks at it.
        ShadowLooper.idleMainLooper();
    }

    private List<String> received() {
        return StandInCore.current().received();
    }

    private void openTab(int index) {
        ((ViewGroup) _set.findViewById(R.id.screenset_tabs)).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    private <T extends View> T find(Class<T> type) {
        // Walks the whole window in layout order and takes the first view that is shown, so fields
        // on hidden tabs are passed over.
        for (T view : Flow.views(_set.getWindow().getDecorView(), type)) {
            if (view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("No " + type.getSimpleName() + " shown");
    }

    private static <T extends Dialog> T latestDialog(Class<T> type) {
        // Runs the main looper first so that a dialog posted by the last click is already shown.
        // The cast fails if the latest dialog is of another type.
        ShadowLooper.idleMainLooper();
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The text of each cell of the list's rows, a row a line, and the group headers as they are.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            // Each row view is built anew from the adapter with no recycled view, so the list need
            // not be laid out. Its TextViews are joined with " | ": a part row gives "Shaft seal |
            // 2 | A-4", while a group header with a single text gives "Seals".
            View row = list.getAdapter().getView(position, null, list);
            StringBuilder line = new StringBuilder();
            for (TextView cell : Flow.views(row, TextView.class)) {
                line.append(line.length() > 0 ? " | " : "").append(cell.getText());
            }
            rows.add(line.toString());
        }
        return rows;
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same moment, sent before a selection, make that selection count
        // as the user's; without this touch the core hears nothing.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void listSelectionShowsThePlaceholderAndTheCoreHearsThePick() {
        ListSelectionWidget field = find(ListSelectionWidget.class);
        Spinner spinner = Flow.views(field, Spinner.class).get(0);
        // Nothing selected: the placeholder shows; the special value comes first.
        assertEquals("Choose a condition", ((TextView) spinner.getSelectedView()).getText().toString());
        assertEquals("Not inspected", spinner.getAdapter().getItem(0));

        touch(spinner);
        // Position 2 is a normal value and is reported with processInput; position 0, the special
        // value, goes through processInputSpecialValue instead.
        spinner.setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals("processInput Condition Used", Flow.lastReceived());
        assertEquals("Used", ((TextView) spinner.getSelectedView()).getText().toString());

        touch(spinner);
        spinner.setSelection(0);
        ShadowLooper.idleMainLooper();
        assertEquals("processInputSpecialValue Condition", Flow.lastReceived());

        // A selection made in code, not by the user, does not reach the core.
        int count = received().size();
        // No touch comes before this selection, so the received count must stay the same.
        spinner.setSelection(3);
        ShadowLooper.idleMainLooper();
        assertEquals(count, received().size());
    }

    @Test
    public void listViewShowsSectionsAndTheCoreHearsTheRowTappedAndTheSort() {
        openTab(1);
        ListViewWidget field = find(ListViewWidget.class);
        ListView list = Flow.views(field, ListView.class).get(0);
        assertEquals("Parts in stock", text(field, R.id.list_view_header));
        // Group headers sit among the parts at positions 0, 3 and 6 (Seals, Valves and Filters),
        // which the section indexer lists as S, V and F.
        assertEquals(Arrays.asList("Seals", "Shaft seal | 2 | A-4", "Pump seal | 4 | A-3", "Valves", "Gate valve | 3 | B-2",
                "Check valve | 1 | B-1", "Filters", "Oil filter | 6 | C-1", "Air filter | 5 | C-2"), rows(list));
        SectionIndexer index = (SectionIndexer) list.getAdapter();
        assertEquals(Arrays.asList("S", "V", "F"), Arrays.asList(index.getSections()));
        // Section 2 is F, whose header Filters is at row 6.
        assertEquals(6, index.getPositionForSection(2));

        // A tap selects the row; a second tap at once is the row's double click.
        list.performItemClick(null, 2, 2);
        assertEquals("processInput Catalog Pump seal", Flow.lastReceived());
        assertEquals("Seal kit for pump P-100", text(field, R.id.list_view_detail_text));
        list.performItemClick(null, 2, 2);
        assertEquals("executeDoubleClickAction Catalog Pump seal", Flow.lastReceived());

        // Sort: include Qty (tapping an available field), turn it descending, and apply.
        field.findViewById(R.id.list_view_sort_button).performClick();
        ListSortDialog sort = latestDialog(ListSortDialog.class);
        RecyclerView fields = (RecyclerView) sort.findViewById(R.id.list_sort_recycler_view);
        // The RecyclerView is measured and laid out at 480 by 800 so its view holders exist;
        // findViewHolderForAdapterPosition finds nothing for positions that were never laid out.
        fields.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        fields.layout(0, 0, 480, 800);
        assertEquals("Qty", text(fields.findViewHolderForAdapterPosition(3).itemView, R.id.list_sort_available_name));
        fields.findViewHolderForAdapterPosition(3).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // Tapping Qty moved it into the selected fields and changed the adapter, so layout runs
        // again before position 1 is read.
        fields.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        fields.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder qty = fields.findViewHolderForAdapterPosition(1);
        assertEquals("Qty", text(qty.itemView, R.id.list_sort_selected_name));
        // Tapping the selected Qty turns it descending, which the core receives as Qty- once OK is
        // pressed.
        qty.itemView.performClick();
        ((Button) sort.findViewById(R.id.list_sort_dialog_ok_button)).performClick();

        assertEquals("applySort Catalog Qty-", Flow.lastReceived());
        // Sorted descending by Qty, the Seals group now starts with Pump seal (4) ahead of Shaft
        // seal (2).
        assertEquals("Pump seal | 4 | A-3", rows(list).get(1));
    }

    @Test
    public void listViewFilterAndSearchReachTheCore() {
        openTab(1);
        ListViewWidget field = find(ListViewWidget.class);
        ListView list = Flow.views(field, ListView.class).get(0);

        field.findViewById(R.id.list_view_filter_button).performClick();
        ListFilterDialog filter = latestDialog(ListFilterDialog.class);
        filter.findViewById(R.id.list_filter_add_button).performClick();
        ListFilterPopupDialog condition = latestDialog(ListFilterPopupDialog.class);
        // An empty text is no condition: save leaves the popup open.
        condition.findViewById(R.id.list_filter_condition_save_button).performClick();
        assertTrue(condition.isShowing());
        ((EditText) condition.findViewById(R.id.list_filter_condition_search_text)).setText("valve");
        condition.findViewById(R.id.list_filter_condition_save_button).performClick();
        ListView conditions = (ListView) filter.findViewById(R.id.listview_filter_conditions);
        // The condition line shows field, operator and quoted text separated by double spaces,
        // while the core gets Part contains valve without quotes.
        assertEquals("Part  contains  \"valve\"", conditions.getAdapter().getItem(0));
        filter.findViewById(R.id.list_filter_popup_set_button).performClick();

        assertEquals("applyFilter Catalog Part contains valve", Flow.lastReceived());
        // Only the Valves header and its two rows remain, and the filter button is hidden while
        // the filter applies.
        assertEquals(Arrays.asList("Valves", "Gate valve | 3 | B-2", "Check valve | 1 | B-1"), rows(list));
        assertEquals(View.GONE, field.findViewById(R.id.list_view_filter_button).getVisibility());

        // The filtered list's button offers to edit or remove the filter.
        field.findViewById(R.id.list_view_remove_filter_button).performClick();
        TwoButtonDialog editOrRemove = latestDialog(TwoButtonDialog.class);
        assertEquals("Remove filter", text(editOrRemove.getWindow().getDecorView(), R.id.two_button_dialog_button2));
        editOrRemove.findViewById(R.id.two_button_dialog_button2).performClick();
        assertEquals("clearFilter Catalog", Flow.lastReceived());
        // Nine rows again: three headers and six parts.
        assertEquals(9, list.getAdapter().getCount());

        EditText search = (EditText) field.findViewById(R.id.list_view_search_text);
        search.setText("oil");
        // The search reaches the core on the keyboard's search action.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("search Catalog oil", Flow.lastReceived());

        // A search list filters on the chosen column as the user types.
        openTab(2);
        ListViewWidget suppliers = find(ListViewWidget.class);
        EditText filterText = (EditText) suppliers.findViewById(R.id.list_view_filter_text);
        assertEquals("Search suppliers", filterText.getHint().toString());
        // On the suppliers tab each change to the text goes straight to the core as applyFilter
        // with just the text, with no dialog.
        filterText.setText("val");
        assertEquals("applyFilter Suppliers val", Flow.lastReceived());
        assertEquals(Arrays.asList("Baltic Valves | Riga"), rows(Flow.views(suppliers, ListView.class).get(0)));
    }

    @Test
    public void listTilesShowTheCoresTilesAndOpenInlineTiles() {
        openTab(3);
        ListTileWidget field = find(ListTileWidget.class);
        ViewGroup tiles = (ViewGroup) field.findViewById(R.id.list_tile_tiles);
        assertEquals("Pump P-100", text(tiles.getChildAt(0), R.id.detail_screen_caption));
        assertEquals("Valve V-20", text(tiles.getChildAt(1), R.id.detail_screen_caption));

        // A tap selects the row and runs the single-click action; the row shows its selected tile.
        tiles.getChildAt(1).performClick();
        // A tap sends processInput and then, as the last call, executeSingleClickAction; the
        // tapped tile then shows the longer caption of its selected tile.
        assertTrue(received().contains("processInput Components Valve V-20"));
        assertEquals("executeSingleClickAction Components Valve V-20", Flow.lastReceived());
        assertEquals("Valve V-20, installed 2023", text(tiles.getChildAt(1), R.id.detail_screen_caption));

        // Edit opens the row's inline edit tile in its place; Done hands it to the core, which
        // changes the row.
        tiles.getChildAt(0).findViewById(R.id.list_tile_item_edit).performClick();
        assertEquals("createEditTile Components Pump P-100", Flow.lastReceived());
        // In edit mode the edit tile takes the row's place, and its text field starts with the
        // row's value.
        EditText component = tiles.getChildAt(0).findViewById(R.id.edit_text_for_string_integer_decimal);
        assertEquals("Pump P-100", component.getText().toString());
        component.requestFocus();
        component.setText("Pump P-150");
        tiles.getChildAt(0).findViewById(R.id.tile_finish_button).performClick();
        ShadowLooper.idleMainLooper();
        // Done sends finishInlineTransaction with true. The edited row then shows a selected-tile
        // caption from the core, and it shows the new name Pump P-150 only after another tile is
        // tapped.
        assertEquals("finishInlineTransaction EditComponent true", Flow.lastReceived());
        assertEquals("Pump P-100, installed 2024", text(tiles.getChildAt(0), R.id.detail_screen_caption));
        tiles.getChildAt(1).performClick();
        assertEquals("Pump P-150", text(tiles.getChildAt(0), R.id.detail_screen_caption));

        // Add opens the inline add tile above the tiles; Cancel drops it.
        field.findViewById(R.id.list_tile_add_button).performClick();
        ViewGroup add = (ViewGroup) field.findViewById(R.id.list_tile_inline_add);
        assertEquals("New component", text(add, R.id.detail_screen_caption));
        add.findViewById(R.id.tile_cancel_button).performClick();
        assertEquals("cancelInlineTransaction NewComponent", Flow.lastReceived());
        // Cancel tells the core and leaves the add area empty.
        assertEquals(0, add.getChildCount());
    }

    @Test
    public void treeWalksDownToANodeAndTheCoreHearsTheSelection() {
        TreeWidget field = find(TreeWidget.class);
        Button button = (Button) field.findViewById(R.id.treeWidgetLaunchButton);
        button.performClick();
        TreeWidgetPopupDialog dialog = latestDialog(TreeWidgetPopupDialog.class);
        ListView tree = (ListView) dialog.findViewById(R.id.mainTreeView);
        assertEquals("Location:", text(dialog.getWindow().getDecorView(), R.id.header_text));
        assertEquals(Arrays.asList("Warehouse North", "Warehouse South"), rows(tree));
        // Done stays disabled until a node is chosen.
        assertTrue(!dialog.findViewById(R.id.Done_button).isEnabled());

        tree.performItemClick(null, 0, 0);
        assertEquals("selectNodeForRow Location Warehouse North", Flow.lastReceived());
        // Each tap goes one level down, and the list shows the path followed by the children.
        // After Aisle 1, for example, it shows Warehouse North, Aisle 1, Bin A-3 and Bin A-4.
        tree.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("Warehouse North", "Aisle 1", "Bin A-3", "Bin A-4"), rows(tree));
        // Position 3 is Bin A-4; choosing it shows the node's detail text.
        tree.performItemClick(null, 3, 3);
        assertEquals("Shelf 4, left of the door", text(dialog.getWindow().getDecorView(), R.id.tree_detail_text));
        dialog.findViewById(R.id.Done_button).performClick();

        // Only Done sends the choice as processInput and puts the node's name on the launch
        // button.
        assertEquals("processInput Location Bin A-4", Flow.lastReceived());
        assertEquals("Bin A-4", button.getText().toString());

        // Opened again, the tree shows the selected node's level; walking up and cancelling
        // returns the core to its selection.
        button.performClick();
        dialog = latestDialog(TreeWidgetPopupDialog.class);
        tree = (ListView) dialog.findViewById(R.id.mainTreeView);
        assertEquals(Arrays.asList("Warehouse North", "Aisle 1", "Bin A-3", "Bin A-4"), rows(tree));
        // Tapping Aisle 1, an ancestor row, walks up a level: the core hears selectParentNode, and
        // the list shows Warehouse North followed by its aisles.
        tree.performItemClick(null, 1, 1);
        assertEquals("selectParentNode Location Aisle 1", Flow.lastReceived());
        assertEquals(Arrays.asList("Warehouse North", "Aisle 1", "Aisle 2"), rows(tree));
        dialog.findViewById(R.id.Cancel_button).performClick();
        // Cancel sends resetToSelection, and the button keeps the node chosen before.
        assertEquals("resetToSelection Location", Flow.lastReceived());
        assertEquals("Bin A-4", button.getText().toString());
    }
}
