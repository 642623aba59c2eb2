/*
 * Installs one app-wide error handler on CyResponseListener: server error codes are written to the
 * saved log, and request exceptions are broadcast as NET_EXCEPTION for the screens to react to.
 */
package com.app.cy.common.net;

import android.app.Activity;

import evroria.sdk.net.encapsulation.core.cyImpl.parser.CyErrCodeParser;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;
import evroria.sdk.net.log.EvroRiaLog;

import okhttp3.Call;

import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

/**
 * App对网络错误的处理：错误码记录日志，网络异常通知界面(ObjType.NET_EXCEPTION)
 */
public class YCNetCodeParserHelper {

    /**
     * One shared instance for the whole app, created with the class.
     */
    private static final CyErrCodeParser appErrCodeParser = new CyErrCodeParser() {
        @Override
        public void parser(Integer errCode, String errMsg) {
            EvroRiaLog.logAndSave("请求错误 code = " + errCode + ", msg = " + errMsg);
        }

        @Override
        public void onException(Call call, Exception e) {
            ObjObserver.getInstance().notifyObj(ObjType.NET_EXCEPTION);
        }
    };

    public static void init(Activity activity) {
        // The setter is static, so the parser is set for the class rather than per request;
        // calling init again sets the same instance.
        CyResponseListener.setErrCodeParser(appErrCodeParser);
    }
}
