/*
 * Settings bean for one permission request: the permissions to ask for, plus the title, message
 * and button labels of the explanation dialog shown before the system prompt.
 */
package pack.common.cy.permission.permission.core;

public class CyPermissionInfo {
    //权限描述的标题
    private String title;
    //权限描述
    private String message;
    //权限数组
    private String[] permissionGroup;
    //同意权限按钮文本
    private String agreeText;
    //拒绝权限按钮文本
    private String disAgreeText;
    //是否一定要让用户点击允许权限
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
     * Keeps the varargs array as given, so a call with no arguments stores an empty array, which
     * CyPermissionRequester and CySinglePermissionImpl treat as nothing to request.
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

    /**
     * Defaults to true when never set.
     */
    public boolean isMustGetPermission() {
        return isMustGetPermission;
    }

    public void setMustGetPermission(boolean mustGetPermission) {
        isMustGetPermission = mustGetPermission;
    }
}
