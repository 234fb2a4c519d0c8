// Stand-in for a Firebase realtime database snapshot of one node of the local JSON tree.
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                children.add(new DataSnapshot(((JSONObject) value).opt(keys.next())));
            }
        }
        return children;
    }

    /**
     * An object comes back as a HashMap of its members' values, anything else as it stands.
     */
    public Object getValue() {
        if (!(value instanceof JSONObject)) {
            return value == JSONObject.NULL ? null : value;
        }
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, new DataSnapshot(((JSONObject) value).opt(key)).getValue());
        }
        return map;
    }

    @Override
    public String toString() {
        return "DataSnapshot { value = " + value + " }";
    }
}
