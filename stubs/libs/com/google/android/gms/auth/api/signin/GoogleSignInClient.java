package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play services' GoogleSignInClient: no Google account can sign in here.
 */
public class GoogleSignInClient {
    public Task<GoogleSignInAccount> silentSignIn() {
        return GoogleSignIn.notSignedIn();
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
