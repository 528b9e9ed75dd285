// Stand-in for Firebase Cloud Storage's progress listener, which no registry here serves.
package com.google.firebase.storage;

public interface OnProgressListener<T> {
    void onProgress(T snapshot);
}
