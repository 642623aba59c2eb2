/*
 * Stores a MsgPushBean under the key "cfg_message_push". clear writes null to that key, and read
 * returns getObject's result for that same key.
 */
package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.MsgPushBean;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceMessageHrLightScreen {
    public static void save(MsgPushBean cfg){
        SaveObjectUtils.setObject("cfg_message_push", cfg);
    }
    public static void clear(){
        SharedPrefereceMessageHrLightScreen.save(null);
    }
    public static MsgPushBean read(){
        MsgPushBean cfg = null;
        cfg = SaveObjectUtils.getObject("cfg_message_push", MsgPushBean.class);
        return cfg;
    }
}
