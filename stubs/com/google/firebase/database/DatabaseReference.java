// Stands in for the Firebase Realtime Database client's DatabaseReference: writes go to the
// in-memory database of FirebaseDatabase, and the listeners of the nodes they touch are told.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String key) {
        List<String> childPath = new ArrayList<String>(path);
        childPath.add(key);
        return new DatabaseReference(database, childPath);
    }

    /**
     * Stores a number or a string as it is, an object by its public fields, null as removal, and
     * an increment added to the number stored.
     */
    public void setValue(Object value) {
        if (value instanceof ServerValue) {
            Object stored = database.get(path);
            value = (stored instanceof Number ? ((Number) stored).longValue() : 0) + ((ServerValue) value).delta;
        }
        database.set(path, toData(value));
        database.changed(path);
    }

    public void addValueEventListener(ValueEventListener listener) {
        database.watch(this, listener);
    }

    private static Object toData(Object value) {
        // Other objects keep only their public instance fields, whereas the Firebase client also
        // reads getters.
        if (value == null || value instanceof Number || value instanceof String || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        for (Field field : value.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                try {
                    Object fieldValue = toData(field.get(value));
                    if (fieldValue != null) {
                        fields.put(field.getName(), fieldValue);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return fields;
    }
}
