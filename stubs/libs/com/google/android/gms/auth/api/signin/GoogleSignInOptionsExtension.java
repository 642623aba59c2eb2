package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Play services' GoogleSignInOptionsExtension: scopes an API adds to a sign-in.
 */
public interface GoogleSignInOptionsExtension {
}
