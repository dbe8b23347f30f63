// Stands in for the Firebase Realtime Database client and its server, which no registry here
// serves: the database's data is held in memory in this process, as nested maps.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new LinkedHashMap<String, Object>();
    private final Map<ValueEventListener, DatabaseReference> watched =
            new LinkedHashMap<ValueEventListener, DatabaseReference>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        List<String> keys = new ArrayList<String>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return new DatabaseReference(this, keys);
    }

    Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** Stores the value at the path (null removes it, with the parents it leaves empty). */
    @SuppressWarnings("unchecked")
    void set(List<String> path, Object value) {
        List<Map<String, Object>> parents = new ArrayList<Map<String, Object>>();
        Map<String, Object> node = root;
        // The root path throws here; the library would replace all data.
        for (String key : path.subList(0, path.size() - 1)) {
            parents.add(node);
            Object child = node.get(key);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                node.put(key, child);
            }
            node = (Map<String, Object>) child;
        }
        String last = path.get(path.size() - 1);
        if (value != null) {
            node.put(last, value);
            return;
        }
        node.remove(last);
        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
            node = parents.get(i);
            node.remove(path.get(i));
        }
    }

    void watch(DatabaseReference reference, ValueEventListener listener) {
        watched.put(listener, reference);
        reference.tell(listener);
    }

    /** Tells each listener whose node is at, above or below the changed path. */
    void changed(List<String> path) {
        for (Map.Entry<ValueEventListener, DatabaseReference> entry : watched.entrySet()) {
            List<String> node = entry.getValue().path;
            int shared = Math.min(node.size(), path.size());
            if (node.subList(0, shared).equals(path.subList(0, shared))) {
                // Told at once, inside setValue; the Firebase client calls listeners back later,
                // on the main thread.
                entry.getValue().tell(entry.getKey());
            }
        }
    }
}
