// Stand-in: see FirebaseRemoteConfig. Done when handed out; its lambda listener nests here.
package com.google.android.gms.tasks;

public class Task<TResult> {
    public interface OnCompleteListener<TResult> { void onComplete(Task<TResult> task); }
    private final Exception exception;

    public Task(Exception exception) { this.exception = exception; }
    public boolean isSuccessful() { return exception == null; }
    public Exception getException() { return exception; }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) { listener.onComplete(this); return this; }
}
