// Stand-in for Firebase Cloud Storage's reference, which no registry here serves.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

public class StorageReference {
    private static final File FOLDER = new File(System.getProperty("java.io.tmpdir"), "firebase-storage");
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(String.join("/",
                Arrays.stream((path + "/" + pathString).split("/")).filter(key -> !key.isEmpty()).toArray(String[]::new)));
    }

    /** Copies the file's bytes into this object. */
    public UploadTask putFile(Uri uri) {
        return new UploadTask(this, uri);
    }

    /** A file URI of the stored copy. */
    public Task<Uri> getDownloadUrl() {
        File file = file();
        return file.isFile() ? Tasks.forResult(Uri.fromFile(file))
                : Tasks.forException(new FileNotFoundException("Object does not exist at location " + path));
    }

    File file() {
        return new File(FOLDER, path);
    }
}
