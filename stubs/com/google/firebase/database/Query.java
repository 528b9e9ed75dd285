// Stand-in for Firebase Realtime Database's query, which no registry here serves.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Query {
    final JsonObject root;
    final String path;
    // The key that orderByKey().equalTo() keeps, or null for the whole node.
    private final String equalTo;

    Query(JsonObject root, String path, String equalTo) {
        this.root = root;
        this.path = path;
        this.equalTo = equalTo;
    }

    public Query orderByKey() {
        return this;
    }

    /**
     * This always matches by key, whatever ordering was chosen; in Firebase, equalTo without
     * orderByKey compares priorities.
     */
    public Query equalTo(String key) {
        return new Query(root, path, key);
    }

    /** Reads the node once; the listener gets it later on the main thread. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JsonElement value = read();
            if (equalTo != null && value != null) {
                JsonElement match = value.isJsonObject() ? value.getAsJsonObject().get(equalTo) : null;
                value = null;
                if (match != null) {
                    JsonObject filtered = new JsonObject();
                    filtered.add(equalTo, match);
                    value = filtered;
                }
            }
            String[] keys = keys();
            listener.onDataChange(new DataSnapshot(keys.length == 0 ? null : keys[keys.length - 1],
                    value == null ? null : value.deepCopy()));
        });
    }

    String[] keys() {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    private JsonElement read() {
        JsonElement node = root;
        for (String key : keys()) {
            node = node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
            if (node == null) {
                return null;
            }
        }
        return node;
    }
}
