package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Play services' GoogleSignInAccount: a Google account by its email (none for the
 * placeholder account of no one) and the permissions (options extensions) it was granted.
 */
public class GoogleSignInAccount {
    private final String email;
    private final Set<GoogleSignInOptionsExtension> granted = new HashSet<>();

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    public Account getAccount() {
        return email == null ? null : new Account(email, "com.google");
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return null;
    }

    /** The stand-in's own: what this account holds, which Fit's clients check and disableFit clears. */
    public Set<GoogleSignInOptionsExtension> getGrantedExtensions() {
        return granted;
    }
}
