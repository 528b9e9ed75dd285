// Stand-in for Firebase Cloud Storage's task, which no registry here serves.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Firebase's StorageTask, this is no Task, so it has no getResult, continuations or cancel.
 */
public class StorageTask<T> {
    final TaskCompletionSource<T> source = new TaskCompletionSource<>();
    final List<OnProgressListener<? super T>> progressListeners = new ArrayList<>();

    public StorageTask<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        source.getTask().addOnSuccessListener(listener);
        return this;
    }

    public StorageTask<T> addOnFailureListener(OnFailureListener listener) {
        source.getTask().addOnFailureListener(listener);
        return this;
    }

    public StorageTask<T> addOnProgressListener(OnProgressListener<? super T> listener) {
        progressListeners.add(listener);
        return this;
    }
}
