/*
 * Resolves the server base addresses. Every request path is appended to getServer, which is read
 * anew on each call.
 */
package com.app.cy.common.net;

import android.text.TextUtils;

import com.app.cy.common.sp.SpMap;

import pack.common.cy.AppDiffCfg;

/**
 * 服务器地址。正式服务器由 AppDiffCfg.setDomainUrl 设置(以 / 结尾)，
 * 调试模式可切换到测试服务器(SpMap.setDebugServer)。
 */
public class NetCfg {

    /**
     * 正式服务器
     */
    public static String getServerByPro() {
        return AppDiffCfg.getDomainUrl();
    }

    /**
     * 测试服务器：正式服务器下的 test/
     */
    public static String getServerByTest() {
        // The test server is a sub-path of the production one, so the production address must end
        // with /.
        return getServerByPro() + "test/";
    }

    /**
     * 当前使用的服务器：调试模式选过的服务器，没有选过时为正式服务器
     */
    public static String getServer() {
        String debugServer = SpMap.getDebugServer();
        // A null or empty saved debug server means production.
        return TextUtils.isEmpty(debugServer) ? getServerByPro() : debugServer;
    }

    public static String getPrivacyUrl() {
        return AppDiffCfg.getPrivacyUrl();
    }

    public static String getUserUrl() {
        return AppDiffCfg.getUserUrl();
    }
}
