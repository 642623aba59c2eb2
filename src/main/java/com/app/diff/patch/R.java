package com.app.diff.patch;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
        public static final int gaodeKey = 2131820816;
    }
}
