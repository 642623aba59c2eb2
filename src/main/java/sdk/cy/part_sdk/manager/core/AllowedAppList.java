/*
 * Keeps one shared, mutable set of allowed package names; resetWhitelist empties it and adds a
 * single fixed entry.
 */
package sdk.cy.part_sdk.manager.core;

import java.util.HashSet;

/**
 * 包名白名单
 */
class AllowedAppList {
    public static HashSet<String> allowedPackages = new HashSet<>();

    static void resetWhitelist() {
        allowedPackages.clear();
        allowedPackages.add("com.app.cy.shinefit");
    }
}
