// Stand-in for Cloud Firestore's QueryDocumentSnapshot (not served): one document of the data file,
// its fields as a map or mapped onto a class by field name.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class QueryDocumentSnapshot {
    private static final Gson GSON = new Gson();
    private final String id;
    private final JsonObject fields;

    QueryDocumentSnapshot(String id, JsonObject fields) {
        this.id = id;
        this.fields = fields;
    }

    public String getId() {
        return id;
    }

    public Map<String, Object> getData() {
        return GSON.fromJson(fields, new TypeToken<Map<String, Object>>() {}.getType());
    }

    public <T> T toObject(Class<T> valueType) {
        return GSON.fromJson(fields, valueType);
    }
}
