/*
 * Empty options: the builder ignores its input, and requestEmail adds no scope.
 */
package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Play services' GoogleSignInOptions.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
