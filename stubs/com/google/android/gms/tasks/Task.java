// Stand-in for Play services' Task (play-services-tasks): the result or failure of an asynchronous
// call, completed through a TaskCompletionSource. Listeners run on the main looper, also when they
// are added after the task completed.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class Task<TResult> {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {}

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /** The result; a failed task throws its failure wrapped in a RuntimeException. */
    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addListener(() -> listener.onComplete(this));
    }

    /** The listener is dropped if the activity is finishing by the time the task completes. */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addListener(() -> {
            if (!activity.isFinishing()) listener.onComplete(this);
        });
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addListener(() -> {
            if (isSuccessful()) listener.onSuccess(result);
        });
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addListener(() -> {
            if (exception != null) listener.onFailure(exception);
        });
    }

    private synchronized Task<TResult> addListener(Runnable listener) {
        if (complete) handler.post(listener);
        else listeners.add(listener);
        return this;
    }

    synchronized void complete(TResult result, Exception exception) {
        if (complete) throw new IllegalStateException("Task is already complete");
        this.complete = true;
        this.result = result;
        this.exception = exception;
        for (Runnable listener : listeners) handler.post(listener);
        listeners.clear();
    }
}
