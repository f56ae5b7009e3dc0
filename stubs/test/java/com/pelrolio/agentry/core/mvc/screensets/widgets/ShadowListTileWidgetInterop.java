package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.pelrolio.agentry.client.android.ui.screensets.widgets.Widget;
import com.pelrolio.agentry.core.mvc.screensets.ListTileDetailScreenInterop;
import com.pelrolio.agentry.core.mvc.screensets.ListTileDetailScreenView;
import com.pelrolio.agentry.core.mvc.screensets.ListTransactionTileDetailScreenView;
import com.pelrolio.agentry.core.mvc.screensets.ScreenSetView;
import com.pelrolio.agentry.core.mvc.screensets.ShadowDetailScreenBaseInterop;
import com.pelrolio.agentry.core.mvc.screensets.ShadowListTransactionTileDetailScreenInterop;
import com.sap.mobile.platform.core.openui.ActionEnableType;
import com.sap.mobile.platform.core.openui.ActionResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native core's list tile fields. Besides a list's node, the field's node has
 * <pre>
 * {"tile": {display tile node}, "selectedTile": {selected tile node},
 *  "addAction", "editAction", "singleClickAction": true,
 *  "addTile": {inline add tile node}, "editTile": {inline edit tile node}}
 * </pre>
 * The core makes one tile per row from the tile node, captioned with the row's first cell (the
 * selected row's tile with the row's "detail"), and the inline add and edit tiles from theirs (the
 * edit tile's fields show the row's cells). A composed add puts a new row of the add tile's field
 * values into the list, a composed edit puts the edit tile's into the row's cells, and the field
 * hears that all its items changed.
 */
@Implements(ListTileWidgetInterop.class)
public class ShadowListTileWidgetInterop extends ShadowListWidgetInterop {
    private final Map<String, ListTileDetailScreenInterop> _tiles = new HashMap<>();

    private ScreenSetView screenSet() {
        return (ScreenSetView) ((Widget<?>) realObject._widget).getScreenSetActivity().getModelController();
    }

    /**
     * A tile node: the node with the caption, its fields showing the values, each if not null.
     */
    private static JSONObject copy(JSONObject node, String caption, JSONArray values) {
        try {
            JSONObject copy = new JSONObject(node != null ? node.toString() : "{}");
            if (caption != null) {
                copy.put("caption", caption);
            }
            JSONArray fields = copy.optJSONArray("fields");
            for (int i = 0; values != null && fields != null && i < fields.length(); i++) {
                fields.getJSONObject(i).put("value", values.optString(i));
            }
            return copy;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The tile of the kind for the row, made once until the tiles are dropped.
     */
    private ListTileDetailScreenInterop tile(long ref, String kind, long row, String caption) {
        String key = kind + row;
        ListTileDetailScreenInterop tile = _tiles.get(key);
        if (tile == null) {
            JSONObject tileNode = copy(node(ref).optJSONObject(kind), caption, null);
            tile = ShadowDetailScreenBaseInterop.open(new ListTileDetailScreenInterop(screenSet()), tileNode);
            _tiles.put(key, tile);
        }
        return tile;
    }

    @Implementation
    protected ListTileDetailScreenView createDisplayTile(long row, long ref) {
        return tile(ref, "tile", row, cell(displayRow(ref, (int) row), 0));
    }

    @Implementation
    protected ListTileDetailScreenView createSelectedTile(long row, long ref) {
        return tile(ref, "selectedTile", row, displayRow(ref, (int) row).optString("detail"));
    }

    @Implementation
    protected ListTileDetailScreenView createSearchTile(long row, long ref) {
        return createDisplayTile(row, ref);
    }

    @Implementation
    protected void dropAllNonTransactionTiles(long ref) {
        _tiles.clear();
    }

    /**
     * The values of a composed transaction become the row's first cells.
     */
    private void compose(JSONObject row, JSONArray values) {
        try {
            if (!row.has("cells")) {
                row.put("cells", new JSONArray());
            }
            for (int i = 0; i < values.length(); i++) {
                row.getJSONArray("cells").put(i, values.get(i));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        view().allItemsChanged();
    }

    @Implementation
    protected ListTransactionTileDetailScreenView createAddTile(long ref) {
        JSONObject node = node(ref);
        ListTransactionTileDetailScreenView tile = ShadowListTransactionTileDetailScreenInterop.create(screenSet(),
                copy(node.optJSONObject("addTile"), null, null), values -> {
                    JSONObject row = new JSONObject();
                    allRows(ref).add(row);
                    node.optJSONArray("rows").put(row);
                    compose(row, values);
                });
        core().received("createAddTile", name(ref));
        return tile;
    }

    @Implementation
    protected ListTransactionTileDetailScreenView createEditTile(long row, long ref) {
        JSONObject node = node(ref);
        JSONObject edited = displayRow(ref, (int) row);
        String caption = cell(edited, 0);
        ListTransactionTileDetailScreenView tile = ShadowListTransactionTileDetailScreenInterop.create(screenSet(),
                copy(node.optJSONObject("editTile"), caption, edited.optJSONArray("cells")), values -> compose(edited, values));
        core().received("createEditTile", name(ref), caption);
        return tile;
    }

    @Implementation
    protected boolean supportsAddAction(long ref) {
        return node(ref).optBoolean("addAction");
    }

    @Implementation
    protected ActionEnableType addActionEnabled(long ref) {
        return enableType(ref, "addAction");
    }

    @Implementation
    protected ActionResult executeAddAction(long ref) {
        core().received("executeAddAction", name(ref));
        return null;
    }

    @Implementation
    protected boolean supportsEditAction(long ref) {
        return node(ref).optBoolean("editAction");
    }

    @Implementation
    protected ActionEnableType editActionEnabled(long row, long ref) {
        return node(ref).optBoolean("editAction") || node(ref).has("editTile") ? ActionEnableType.Enabled : ActionEnableType.Invisible;
    }

    @Implementation
    protected ActionResult executeEditAction(long ref) {
        core().received("executeEditAction", name(ref), selectedText());
        return null;
    }

    @Implementation
    protected ActionEnableType singleClickActionEnabled(long row, long ref) {
        return enableType(ref, "singleClickAction");
    }

    @Implementation
    protected ActionResult executeSingleClickAction(long ref) {
        core().received("executeSingleClickAction", name(ref), selectedText());
        return null;
    }

    @Implementation
    protected boolean singleClickActionSet(long ref) {
        return node(ref).optBoolean("singleClickAction");
    }

    @Implementation
    protected boolean supportsInlineAddTile(long ref) {
        return node(ref).has("addTile");
    }

    @Implementation
    protected ActionResult executeInlineAddTileAsAction(long ref) {
        core().received("executeInlineAddTileAsAction", name(ref));
        return null;
    }

    @Implementation
    protected boolean supportsInlineEditTile(long ref) {
        return node(ref).has("editTile");
    }

    @Implementation
    protected ActionResult executeInlineEditTileAsAction(long ref) {
        core().received("executeInlineEditTileAsAction", name(ref));
        return null;
    }

    @Implementation
    protected boolean inlineAddEnabled(long ref) {
        return node(ref).has("addTile");
    }

    @Implementation
    protected boolean inlineEditEnabled(long ref) {
        return node(ref).has("editTile");
    }

    @Implementation
    protected void selectPropertyFromSearchResults(int row, long ref) {
        processInput(ref, row);
    }

    @Implementation
    protected String getSearchFieldHintText(long ref) {
        return node(ref).optString("searchHint");
    }
}
