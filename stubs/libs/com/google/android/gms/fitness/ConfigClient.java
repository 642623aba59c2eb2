package com.google.android.gms.fitness;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play services' Fit ConfigClient.
 */
public class ConfigClient {
    public Task<Void> disableFit() {
        return Tasks.forResult(null);
    }
}
