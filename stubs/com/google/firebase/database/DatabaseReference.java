// Stand-in for Firebase Realtime Database's reference, which no registry here serves.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;

public class DatabaseReference extends Query {
    private static long lastPushKey;

    DatabaseReference(JsonObject root, String path) {
        super(root, path, null);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(root, String.join("/",
                Arrays.stream((path + "/" + pathString).split("/")).filter(key -> !key.isEmpty()).toArray(String[]::new)));
    }

    /** A child with a new key; later keys sort after earlier ones. */
    public DatabaseReference push() {
        // Keys here are decimal millisecond counts, unlike the 20-character push IDs that Firebase
        // makes.
        lastPushKey = Math.max(lastPushKey + 1, System.currentTimeMillis());
        return child(Long.toString(lastPushKey));
    }

    /** Replaces the node; an object becomes a map keyed by its field names. */
    public Task<Void> setValue(Object value) {
        // Gson turns the object into JSON from its fields, private ones included, where Firebase
        // reads public fields and getters; the returned task is already complete.
        write(value == null ? null : DataSnapshot.GSON.toJsonTree(value));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        write(null);
        return Tasks.forResult(null);
    }

    private void write(JsonElement value) {
        String[] keys = keys();
        if (keys.length == 0) {
            root.asMap().clear();
            if (value != null && value.isJsonObject()) {
                root.asMap().putAll(value.getAsJsonObject().asMap());
            }
            return;
        }
        JsonObject parent = root;
        for (int i = 0; i < keys.length - 1; i++) {
            JsonElement next = parent.get(keys[i]);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                parent.add(keys[i], next);
            }
            parent = next.getAsJsonObject();
        }
        if (value == null) {
            parent.remove(keys[keys.length - 1]);
        } else {
            parent.add(keys[keys.length - 1], value);
        }
    }
}
