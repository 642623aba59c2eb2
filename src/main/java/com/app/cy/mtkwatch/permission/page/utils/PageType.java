/*
 * Lists page kinds; AUTO_START is the single constant.
 */
package com.app.cy.mtkwatch.permission.page.utils;

public enum PageType {
    AUTO_START

}
