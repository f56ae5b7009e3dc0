package com.pelrolio.agentry.core.mvc.screensets.widgets;

import com.sap.mobile.platform.core.openui.ProcessInputReturn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native core's tree fields. The node's "nodes" are the tree's top nodes, each
 * {"text", "detail", "children": [nodes]}. The core keeps the path walked down (one row index per
 * level) and the selection (the path to the selected node); the rows are the children of the last
 * node of the path. Resetting goes back to the level of the selected node.
 */
@Implements(TreeWidgetInterop.class)
public class ShadowTreeWidgetInterop extends ShadowListFilterWidgetInterop {
    private final List<Integer> _path = new ArrayList<>();
    private final List<Integer> _selection = new ArrayList<>();

    private static JSONArray children(JSONObject node) {
        JSONArray children = node != null ? node.optJSONArray("children") : null;
        return children != null ? children : new JSONArray();
    }

    /**
     * The nodes of the level under the path (or under the given number of its first steps).
     */
    private JSONArray level(long ref, List<Integer> path, int steps) {
        JSONArray level = node(ref).optJSONArray("nodes");
        level = level != null ? level : new JSONArray();
        for (int i = 0; i < steps && i < path.size(); i++) {
            level = children(level.optJSONObject(path.get(i)));
        }
        return level;
    }

    private JSONObject nodeAt(long ref, List<Integer> path, int depth) {
        return level(ref, path, depth).optJSONObject(path.get(depth));
    }

    @Override
    protected List<JSONObject> displayRows(long ref) {
        return objects(level(ref, _path, _path.size()));
    }

    @Override
    protected String cell(JSONObject row, int column) {
        return row.optString("text");
    }

    private String text(long ref, List<Integer> path) {
        return path.isEmpty() ? "" : nodeAt(ref, path, path.size() - 1).optString("text");
    }

    @Override
    @Implementation
    protected String getDisplayText(long ref) {
        return _specialValue ? node(ref).optString("specialValue") : text(ref, _selection);
    }

    @Override
    @Implementation
    protected String getDetailText(long ref) {
        return _selection.isEmpty() ? "" : nodeAt(ref, _selection, _selection.size() - 1).optString("detail");
    }

    @Override
    @Implementation
    protected int getDisplayColumnCount(long ref) {
        return 1;
    }

    @Override
    @Implementation
    protected int getSelectedPosition(long ref) {
        if (_selection.size() == _path.size() + 1 && _selection.subList(0, _path.size()).equals(_path)) {
            return _selection.get(_path.size());
        }
        return -1;
    }

    @Override
    @Implementation
    protected ProcessInputReturn processInput(long ref, int absRow) {
        _selection.clear();
        _selection.addAll(_path);
        _selection.add(absRow);
        _specialValue = false;
        core().received("processInput", name(ref), text(ref, _selection));
        valueChanged();
        return new ProcessInputReturn(true, false, true);
    }

    @Override
    @Implementation
    protected ProcessInputReturn processInputSpecialValue(long ref) {
        _selection.clear();
        return super.processInputSpecialValue(ref);
    }

    @Implementation
    protected String displayStringForNodeAtDepth(int index, long ref) {
        return index >= 0 && index < _path.size() ? nodeAt(ref, _path, index).optString("text") : "";
    }

    @Implementation
    protected int getChildrenCountForRow(int index, long ref) {
        return children(level(ref, _path, _path.size()).optJSONObject(index)).length();
    }

    @Implementation
    protected int getNodeSelectionDepth(long ref) {
        return _path.size();
    }

    @Implementation
    protected void selectNodeForRow(int index, long ref) {
        _path.add(index);
        core().received("selectNodeForRow", name(ref), text(ref, _path));
    }

    @Implementation
    protected void selectParentNode(long ref) {
        if (!_path.isEmpty()) {
            core().received("selectParentNode", name(ref), text(ref, _path));
            _path.remove(_path.size() - 1);
        }
    }

    @Implementation
    protected void resetToSelection(long ref) {
        _path.clear();
        if (!_selection.isEmpty()) {
            _path.addAll(_selection.subList(0, _selection.size() - 1));
        }
        core().received("resetToSelection", name(ref));
    }
}
