/*
 * Mutable settings for one permission prompt: dialog title and message, the permissions to
 * request, the agree and disagree button texts, and whether the permission is mandatory (true by
 * default). CySinglePermissionImpl reads the title, message, button texts and group when it shows
 * its tips dialog, and CyPermissionRequester stops when the group is null or empty.
 */
package com.app.cy.mtkwatch.permission.core;

public class CyPermissionInfo {
    /**
     * 弹窗的title
     */
    private String title;
    /**
     * 弹窗的message
     */
    private String message;
    /**
     * 权限组，通过配置这个来请求多个权限
     */
    private String[] permissionGroup;
    /**
     * 同意是的文字
     */
    private String agreeText;
    /**
     * 不同意时的文字
     */
    private String disAgreeText;
    /**
     * 是否必须获取权限
     */
    private boolean isMustGetPermission = true;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String[] getPermissionGroup() {
        return permissionGroup;
    }

    /**
     * Varargs setter: setPermissionGroup(a, b) stores a two-element array, while passing an
     * existing array stores that same array reference, so later edits to it change the configured
     * group.
     */
    public void setPermissionGroup(String... permissionGroup) {
        this.permissionGroup = permissionGroup;
    }

    public String getAgreeText() {
        return agreeText;
    }

    public void setAgreeText(String agreeText) {
        this.agreeText = agreeText;
    }

    public String getDisAgreeText() {
        return disAgreeText;
    }

    public void setDisAgreeText(String disAgreeText) {
        this.disAgreeText = disAgreeText;
    }

    public boolean isMustGetPermission() {
        return isMustGetPermission;
    }

    public void setMustGetPermission(boolean mustGetPermission) {
        isMustGetPermission = mustGetPermission;
    }
}
