package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play services' Google sign-in (it needs the Play services app and Google's
 * servers). requestPermissions starts a consent step for result (ACTION_CONSENT, which the host
 * answers: RESULT_OK with the chosen account's name in AccountManager.KEY_ACCOUNT_NAME means the
 * user allowed); getSignedInAccountFromIntent then signs that account in holding the permissions
 * asked for, until GoogleSignInClient.signOut.
 */
public final class GoogleSignIn {
    public static final String ACTION_CONSENT = "com.google.android.gms.auth.api.signin.CONSENT";

    static GoogleSignInAccount signedIn;
    private static GoogleSignInOptionsExtension asked;

    static <T> Task<T> notSignedIn() {
        return Tasks.forException(new IllegalStateException("4: SIGN_IN_REQUIRED"));
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    public static GoogleSignInAccount getAccountForExtension(Context context, GoogleSignInOptionsExtension extension) {
        return signedIn != null ? signedIn : new GoogleSignInAccount(null);
    }

    public static boolean hasPermissions(GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
        return account != null && account.getGrantedExtensions().contains(extension);
    }

    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
        asked = extension;
        activity.startActivityForResult(new Intent(ACTION_CONSENT), requestCode);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null) {
            return Tasks.forException(new IllegalStateException("12501: SIGN_IN_CANCELLED"));
        }
        if (signedIn == null || !name.equals(signedIn.getEmail())) {
            signedIn = new GoogleSignInAccount(name);
        }
        if (asked != null) {
            signedIn.getGrantedExtensions().add(asked);
        }
        return Tasks.forResult(signedIn);
    }
}
