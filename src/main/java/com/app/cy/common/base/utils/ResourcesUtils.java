/*
 * Looks up string resources through the application-wide instance, so callers need no Context of
 * their own.
 */
package com.app.cy.common.base.utils;

import com.app.cy.common.MainApplication;

public class ResourcesUtils {

    /**
     * 获取资源文件中的文本内容
     *
     * @param resId
     */
    public static String getText(int resId) {
        return MainApplication.getMainApplication().getResources().getString(resId);
    }
}
