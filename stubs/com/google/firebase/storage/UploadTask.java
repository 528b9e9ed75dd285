// Stand-in for Firebase Cloud Storage's upload, which no registry here serves: it copies the
// file's bytes on the main thread after the caller has added its listeners.
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private static final int CHUNK_SIZE = 64 * 1024;

    UploadTask(StorageReference reference, Uri uri) {
        // The copy runs later on the main thread, where Firebase uploads on its own background
        // threads.
        new Handler(Looper.getMainLooper()).post(() -> upload(reference, uri));
    }

    private void upload(StorageReference reference, Uri uri) {
        try {
            byte[] bytes;
            try (InputStream in = ActivityThread.currentApplication().getContentResolver().openInputStream(uri)) {
                bytes = in.readAllBytes();
            }
            File file = reference.file();
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                for (int done = 0; done < bytes.length; ) {
                    int count = Math.min(CHUNK_SIZE, bytes.length - done);
                    out.write(bytes, done, count);
                    done += count;
                    for (OnProgressListener<? super TaskSnapshot> listener : progressListeners) {
                        listener.onProgress(new TaskSnapshot(reference, done, bytes.length));
                    }
                }
            }
            source.setResult(new TaskSnapshot(reference, bytes.length, bytes.length));
        } catch (IOException e) {
            source.setException(e);
        }
    }

    public static class TaskSnapshot {
        private final StorageReference reference;
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(StorageReference reference, long bytesTransferred, long totalByteCount) {
            this.reference = reference;
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }

        /**
         * The metadata here holds only the reference, without the size, content type and other
         * fields that Firebase's has.
         */
        public StorageMetadata getMetadata() {
            return new StorageMetadata(reference);
        }
    }
}
