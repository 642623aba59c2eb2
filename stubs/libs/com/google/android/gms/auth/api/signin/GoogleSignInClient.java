package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play services' GoogleSignInClient: the account signed in through GoogleSignIn's
 * consent step, if any.
 */
public class GoogleSignInClient {
    public Task<GoogleSignInAccount> silentSignIn() {
        return GoogleSignIn.signedIn != null ? Tasks.forResult(GoogleSignIn.signedIn) : GoogleSignIn.notSignedIn();
    }

    public Task<Void> signOut() {
        GoogleSignIn.signedIn = null;
        return Tasks.forResult(null);
    }
}
