package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Stand-in for Play services' Fitness entry point: the clients act for the account given.
 */
public class Fitness {
    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient(account);
    }

    public static ConfigClient getConfigClient(Context context, GoogleSignInAccount account) {
        return new ConfigClient(account);
    }

    /** The stand-in's own: whether the account holds Fit's permissions (FitnessOptions granted). */
    static boolean holdsFit(GoogleSignInAccount account) {
        return account != null && account.getGrantedExtensions().stream().anyMatch(e -> e instanceof FitnessOptions);
    }
}
