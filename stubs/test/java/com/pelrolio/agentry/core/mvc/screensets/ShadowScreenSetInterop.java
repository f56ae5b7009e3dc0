package com.pelrolio.agentry.core.mvc.screensets;

import com.pelrolio.agentry.core.ScreenResult;
import com.pelrolio.agentry.core.mvc.ModuleMenuInterop;
import com.pelrolio.agentry.core.mvc.ShadowModelControllerInterop;
import com.pelrolio.agentry.core.mvc.ShadowModuleMenuInterop;
import com.pelrolio.agentry.standin.StandInCore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native core's screen sets. A module's "screenSet" node of the definition gives
 * the set's kind (tabbed, tile, wizard, overlay), caption and screens. Once the set's UI is
 * initialized, the stand-in creates each screen of the node ("kind": detail, tile, listTile,
 * listTransactionTile) with its buttons, completes the set, sets the screens' enabled states
 * (a screen's "enabled", true when absent) and activates the first screen. Ending the set closes
 * it and shows the module menu again.
 */
@Implements(ScreenSetInterop.class)
public class ShadowScreenSetInterop extends ShadowModelControllerInterop {
    private final List<DetailScreenBaseInterop> _screens = new ArrayList<>();
    private final List<JSONObject> _screenNodes = new ArrayList<>();

    /**
     * The module's "screenSet" node.
     */
    static JSONObject screenSetNode(JSONObject moduleNode) {
        JSONObject node = moduleNode.optJSONObject("screenSet");
        return node != null ? node : new JSONObject();
    }

    protected ScreenSetInterop<?> screenSet() {
        return (ScreenSetInterop<?>) realObject;
    }

    protected List<DetailScreenBaseInterop> screens() {
        return _screens;
    }

    protected JSONObject screenNode(int index) {
        return index >= 0 && index < _screenNodes.size() ? _screenNodes.get(index) : new JSONObject();
    }

    @Override
    protected void onUIInitialized(long ref) {
        super.onUIInitialized(ref);
        // A recreated activity is initialized again; the screens exist already.
        if (_screens.isEmpty()) {
            createScreens(ref);
        }
    }

    private void createScreens(long ref) {
        ScreenSetInterop<?> screenSet = screenSet();
        JSONArray nodes = node(ref).optJSONArray("screens");
        long enabledStates = 0;
        for (int i = 0; nodes != null && i < nodes.length(); i++) {
            JSONObject node = nodes.optJSONObject(i);
            DetailScreenBaseInterop screen = newScreen(node.optString("kind"), screenSet);
            core().bind(screen, node);
            // Only the plain detail screen adds itself to its screen set.
            if (!(screen instanceof DetailScreenInterop)) {
                screenSet.addScreen(screen);
            }
            ((ShadowDetailScreenBaseInterop) Shadow.extract(screen))._screenSet = screenSet;
            ShadowDetailScreenBaseInterop.createElements(screen, node);
            _screens.add(screen);
            _screenNodes.add(node);
            if (node.optBoolean("enabled", true)) {
                enabledStates |= 1L << i;
            }
        }
        screenSet.screenCreationComplete();
        screenSet.setScreenEnabledStates(enabledStates);
        if (!_screens.isEmpty()) {
            screenSet.activateScreen(_screens.get(0));
        }
        screenSet.updateScreenSetUI();
    }

    private static DetailScreenBaseInterop newScreen(String kind, ScreenSetView screenSet) {
        switch (kind) {
            case "tile":
                return new TileDetailScreenInterop(screenSet);
            case "listTile":
                return new ListTileDetailScreenInterop(screenSet);
            case "listTransactionTile":
                return new ListTransactionTileDetailScreenInterop(screenSet);
            default:
                return new DetailScreenInterop(screenSet);
        }
    }

    /**
     * The set is done: its screens and the set are closed, and the module menu beneath shows
     * again (a new one when none is open).
     */
    protected void close() {
        for (DetailScreenBaseInterop screen : _screens) {
            core().destroy(screen);
        }
        core().close(screenSet());
        if (core().objects(ModuleMenuInterop.class).isEmpty()) {
            ShadowModuleMenuInterop.show();
        }
    }

    @Implementation
    protected String getCaption(long ref) {
        return node(ref).optString("caption");
    }

    @Implementation
    protected void end(long ref, ScreenResult screenResult) {
        core().received("end", realObject.getClass().getSimpleName(), screenResult);
        close();
    }

    @Implementation
    protected void onScreenActivated(long ref, DetailScreenModelController detailScreen) {
        core().received("onScreenActivated", screenNode(_screens.indexOf(detailScreen)).optString("caption"));
    }

    @Implementation
    protected boolean isCurrentActionCancelable(long ref) {
        return node(ref).optBoolean("cancelable", true);
    }

    @Implementation
    protected boolean isUIVisible(long ref) {
        return realObject.getUI() != null;
    }
}
