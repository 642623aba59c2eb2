/*
 * Reports a permission request's boolean result, or the user declining.
 */
package pack.common.cy.permission.permission.cyImpl.permission;

public interface PermissionCallback {
    void onGetPermissionResult(boolean ret);

    void onDisagree();
}
