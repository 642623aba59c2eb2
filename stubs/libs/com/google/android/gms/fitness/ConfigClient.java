package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play services' Fit ConfigClient: disableFit takes Fit's permissions back from the
 * account.
 */
public class ConfigClient {
    private final GoogleSignInAccount account;

    ConfigClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Void> disableFit() {
        if (account == null) {
            return Tasks.forException(new IllegalStateException("4: SIGN_IN_REQUIRED"));
        }
        account.getGrantedExtensions().removeIf(e -> e instanceof FitnessOptions);
        return Tasks.forResult(null);
    }
}
