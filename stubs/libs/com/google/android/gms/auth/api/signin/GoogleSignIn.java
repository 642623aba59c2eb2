package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play services' Google sign-in (it needs the Play services app and Google's
 * servers): no one is signed in, no sign-in or consent screen can be shown, and no account holds a
 * permission.
 */
public final class GoogleSignIn {

    static <T> Task<T> notSignedIn() {
        return Tasks.forException(new IllegalStateException("4: SIGN_IN_REQUIRED"));
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }

    public static GoogleSignInAccount getAccountForExtension(Context context, GoogleSignInOptionsExtension extension) {
        return new GoogleSignInAccount();
    }

    public static boolean hasPermissions(GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
        return false;
    }

    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return notSignedIn();
    }
}
