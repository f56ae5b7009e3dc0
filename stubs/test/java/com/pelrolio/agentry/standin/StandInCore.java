/*
 * Holds one shared instance, set by start(); current() throws until start() has run. Peers and
 * work items take references from one counter starting at 1, so a reference names either a bound
 * node or a queued Runnable, never both. bind() clears the node that expect() named once that node
 * is bound; until then node(-1) returns it. destroy() drops the Interop and sets its peer to 0 but
 * keeps its node, so node() still answers for the old reference. Unknown references, sections and
 * lists give empty JSON rather than null.
 */
package com.pelrolio.agentry.standin;

import com.pelrolio.agentry.core.mvc.ModelControllerInterop;
import com.pelrolio.agentry.internal.AgentryManagedObject;
import com.pelrolio.agentry.internal.Peers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native core. It reads a small application definition file (JSON), keeps the
 * state of each Interop's peer keyed by the peer reference it assigns, and records what reached
 * it. The shadows of the Interops' native methods play the core's part through it. The system
 * property {@value #DEFINITION_PROPERTY} names another definition file; the default is the
 * resource standin/application.json.
 */
public final class StandInCore {
    public static final String DEFINITION_PROPERTY = "standin.definition";

    private static StandInCore _current;

    private final JSONObject _definition;
    private final Map<Long, AgentryManagedObject> _objects = new HashMap<>();
    private final Map<Long, JSONObject> _nodes = new HashMap<>();
    private final Map<Long, Runnable> _work = new HashMap<>();
    private final List<String> _received = new ArrayList<>();
    private final Map<String, String> _session = new HashMap<>();
    private long _nextRef = 1;
    private JSONObject _pending;

    private StandInCore(JSONObject definition) {
        _definition = definition;
    }

    /**
     * A new core, as the start of the client makes it.
     */
    public static StandInCore start() {
        _current = new StandInCore(loadDefinition());
        return _current;
    }

    public static StandInCore current() {
        if (_current == null) {
            throw new IllegalStateException("The core has not been started");
        }
        return _current;
    }

    static JSONObject loadDefinition() {
        String path = System.getProperty(DEFINITION_PROPERTY);
        try (InputStream in = path != null && !path.isEmpty() ? new FileInputStream(path)
                : StandInCore.class.getResourceAsStream("/standin/application.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the application definition", e);
        }
    }

    public JSONObject definition() {
        return _definition;
    }

    /**
     * The definition's object under a top-level key, empty when absent.
     */
    public JSONObject section(String key) {
        JSONObject section = _definition.optJSONObject(key);
        return section != null ? section : new JSONObject();
    }

    public JSONArray list(String key) {
        JSONArray list = _definition.optJSONArray(key);
        return list != null ? list : new JSONArray();
    }

    /**
     * Gives the Interop a peer, which stands for the node of the definition.
     */
    public long bind(AgentryManagedObject managedObject, JSONObject node) {
        if (node == _pending) {
            _pending = null;
        }
        long ref = _nextRef++;
        _objects.put(ref, managedObject);
        _nodes.put(ref, node != null ? node : new JSONObject());
        Peers.set(managedObject, ref);
        return ref;
    }

    /**
     * Names the node of an Interop whose constructor already asks the core about itself, before
     * its peer is bound to that node: until then its calls arrive with the unassigned reference -1,
     * while the Interops it makes on the way get peers of their own.
     */
    public void expect(JSONObject node) {
        _pending = node;
    }

    public JSONObject node(long ref) {
        if (ref == -1 && _pending != null) {
            return _pending;
        }
        JSONObject node = _nodes.get(ref);
        return node != null ? node : new JSONObject();
    }

    @SuppressWarnings("unchecked")
    public <T extends AgentryManagedObject> T object(long ref) {
        return (T) _objects.get(ref);
    }

    /**
     * The Interops of a type that still have a peer.
     */
    public <T> List<T> objects(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (AgentryManagedObject object : _objects.values()) {
            if (type.isInstance(object)) {
                found.add(type.cast(object));
            }
        }
        return found;
    }

    /**
     * Closes the UI of a model controller and destroys its peer, as the core does when a screen
     * is done.
     */
    public void close(ModelControllerInterop<?> modelController) {
        modelController.destroyUI();
        destroy(modelController);
    }

    /**
     * The core ends: every UI it opened is closed and every peer destroyed.
     */
    public void exit() {
        received("exit");
        for (ModelControllerInterop<?> modelController : objects(ModelControllerInterop.class)) {
            modelController.destroyUI();
        }
        for (AgentryManagedObject managedObject : new ArrayList<>(_objects.values())) {
            destroy(managedObject);
        }
    }

    public void destroy(AgentryManagedObject managedObject) {
        _objects.values().remove(managedObject);
        Peers.set(managedObject, 0);
    }

    /**
     * Keeps work the UI thread or a native thread runs later, under a reference of its own.
     */
    public long work(Runnable runnable) {
        long ref = _nextRef++;
        _work.put(ref, runnable);
        return ref;
    }

    public void runWork(long ref) {
        Runnable runnable = _work.remove(ref);
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Notes a call that reached the core, e.g. received("setURL", url).
     */
    public void received(String call, Object... values) {
        StringBuilder entry = new StringBuilder(call);
        for (Object value : values) {
            entry.append(' ').append(value);
        }
        _received.add(entry.toString());
    }

    public List<String> received() {
        return _received;
    }

    /**
     * Values the core keeps for the session: server URL, user ID, password.
     */
    public String session(String key) {
        String value = _session.get(key);
        return value != null ? value : "";
    }

    public void session(String key, String value) {
        _session.put(key, value);
    }
}
