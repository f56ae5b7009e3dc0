package com.pelrolio.agentry.core.mvc.screensets;


import com.pelrolio.agentry.core.mvc.screensets.widgets.ShadowWidgetInterop;
import com.pelrolio.agentry.core.mvc.screensets.widgets.WidgetInterop;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.function.Consumer;

/**
 * Stand-in for the native core's inline add and edit tiles of list tile fields, and for the list
 * transaction tiles of screen sets: finishing composes the transaction of the tile's fields' values,
 * handed to the list tile field that waits for it, unless the tile's record breaks a rule or the
 * core refused what was typed into a field, which the screen set shows; cancelling drops it.
 */
@Implements(ListTransactionTileDetailScreenInterop.class)
public class ShadowListTransactionTileDetailScreenInterop extends ShadowDetailScreenBaseInterop {
    /** Takes the values of a composed transaction, one per field; none for a screen set's tile. */
    private Consumer<JSONArray> _composed;

    /**
     * Creates the inline tile of a node for a screen set, as the core does when the user adds or
     * edits a row of a list tile field.
     */
    public static ListTransactionTileDetailScreenInterop create(ScreenSetView screenSet, JSONObject node,
            Consumer<JSONArray> composed) {
        ListTransactionTileDetailScreenInterop tile = new ListTransactionTileDetailScreenInterop(screenSet);
        ShadowListTransactionTileDetailScreenInterop shadow = Shadow.extract(tile);
        shadow._screenSet = screenSet;
        shadow._composed = composed;
        return open(tile, node);
    }

    @Implementation
    protected boolean finishInlineTransaction(long ref) {
        JSONObject rule = brokenRule(ref);
        JSONArray values = new JSONArray();
        for (WidgetInterop<?> field : _fields) {
            if (rule == null) {
                rule = ((ShadowWidgetInterop) Shadow.extract(field)).brokenRule();
            }
            values.put(field.getDisplayText());
        }
        boolean valid = rule == null;
        core().received("finishInlineTransaction", getInternalName(ref), valid);
        if (!valid) {
            _screenSet.displayValidationFailure(rule.optString("caption"), rule.optString("message"), getInternalName(ref));
        } else if (_composed != null) {
            _composed.accept(values);
        }
        return valid;
    }

    @Implementation
    protected void cancelInlineTransaction(long ref) {
        core().received("cancelInlineTransaction", getInternalName(ref));
    }
}
