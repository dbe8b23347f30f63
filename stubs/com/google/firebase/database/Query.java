// Stands in for the Firebase Realtime Database client's Query: reads from the in-memory database
// of FirebaseDatabase, keeping only the children whose child `key` equals the value asked for.
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Runs the listener synchronously, before addListenerForSingleValueEvent returns, unlike the real
 * client, which delivers results asynchronously on the main thread.
 */
public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final String orderKey;
    private final Object equalValue;

    Query(FirebaseDatabase database, List<String> path, String orderKey, Object equalValue) {
        this.database = database;
        this.path = path;
        this.orderKey = orderKey;
        this.equalValue = equalValue;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, null);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderKey, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        tell(listener);
    }

    void tell(ValueEventListener listener) {
        Object value = database.get(path);
        if (orderKey != null && equalValue != null) {
            Map<String, Object> matches = new LinkedHashMap<String, Object>();
            if (value instanceof Map) {
                for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                    if (child.getValue() instanceof Map
                            && Objects.equals(((Map<?, ?>) child.getValue()).get(orderKey), equalValue)) {
                        matches.put((String) child.getKey(), child.getValue());
                    }
                }
            }
            value = matches;
        }
        listener.onDataChange(new DataSnapshot(value));
    }
}
