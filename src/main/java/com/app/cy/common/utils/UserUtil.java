package com.app.cy.common.utils;

/**
 * The user whose rows the database holds. The app has no accounts: there is one local user.
 */
public class UserUtil {

    private static final String LOCAL_UID = "0";

    public static String getUid() {
        return LOCAL_UID;
    }
}
