// Stand-in for Cloud Firestore's CollectionReference (not served): get() reads the collection's
// documents from the data file of FirebaseFirestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    /**
     * Whole path here; Firestore gives only its last segment.
     */
    public String getId() {
        return path;
    }

    /**
     * Reads the file synchronously and returns an already-finished task, whereas Firestore queries
     * asynchronously.
     */
    public Task<QuerySnapshot> get() {
        try (Reader reader = new FileReader(firestore.dataFile())) {
            JsonElement collection = JsonParser.parseReader(reader).getAsJsonObject().get(path);
            List<QueryDocumentSnapshot> documents = new ArrayList<>();
            if (collection != null) {
                for (Map.Entry<String, JsonElement> e : collection.getAsJsonObject().entrySet()) {
                    documents.add(new QueryDocumentSnapshot(e.getKey(), (JsonObject) e.getValue()));
                }
            }
            return Tasks.forResult(new QuerySnapshot(documents));
        } catch (Exception e) {
            return Tasks.forException(new FirebaseFirestoreException(e.toString()));
        }
    }
}
