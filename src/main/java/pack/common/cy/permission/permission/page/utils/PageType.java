/*
 * Enumerates page kinds; auto-start is its single constant.
 */
package pack.common.cy.permission.permission.page.utils;

public enum  PageType {
    AUTO_START,//自启动
}
