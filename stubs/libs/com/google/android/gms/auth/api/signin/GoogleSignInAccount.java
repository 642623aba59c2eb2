package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

/**
 * Stand-in for Play services' GoogleSignInAccount: here only the placeholder account of no one,
 * with no Account, email or name.
 */
public class GoogleSignInAccount {
    public Account getAccount() {
        return null;
    }

    public String getEmail() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }
}
