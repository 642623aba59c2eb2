package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' Tasks: tasks that are already done.
 */
public final class Tasks {
    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception e) {
        return new Task<>(null, e);
    }
}
