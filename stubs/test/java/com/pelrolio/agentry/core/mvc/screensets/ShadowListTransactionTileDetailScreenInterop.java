package com.pelrolio.agentry.core.mvc.screensets;


import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native core's inline add and edit tiles of list tile fields: finishing
 * composes the transaction unless the tile's record breaks a rule; cancelling drops it.
 */
@Implements(ListTransactionTileDetailScreenInterop.class)
public class ShadowListTransactionTileDetailScreenInterop extends ShadowListTileDetailScreenInterop {

    /**
     * Creates the inline tile of a node for a screen set, as the core does when the user adds or
     * edits a row of a list tile field.
     */
    public static ListTransactionTileDetailScreenInterop create(ScreenSetView screenSet, JSONObject node) {
        return open(new ListTransactionTileDetailScreenInterop(screenSet), node);
    }

    @Implementation
    protected boolean finishInlineTransaction(long ref) {
        boolean valid = brokenRule(ref) == null;
        core().received("finishInlineTransaction", getInternalName(ref), valid);
        return valid;
    }

    @Implementation
    protected void cancelInlineTransaction(long ref) {
        core().received("cancelInlineTransaction", getInternalName(ref));
    }
}
