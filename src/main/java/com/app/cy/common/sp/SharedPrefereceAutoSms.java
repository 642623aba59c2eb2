/*
 * Stores the AppSmsBean list under the key "cfg_auto_sms" through SaveObjectUtils. clear stores
 * null under that key, and read returns what getObject yields for it, cast as a raw List.
 */
package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.AutoSmsBean;

import java.util.List;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceAutoSms {
    public static void save(List<AutoSmsBean> list){
        SaveObjectUtils.setObject("cfg_auto_sms", list);
    }
    public static void clear(){
        SharedPrefereceAutoSms.save(null);
    }
    public static List<AutoSmsBean> read(){
        List<AutoSmsBean> list = (List)SaveObjectUtils.getObject("cfg_auto_sms", AutoSmsBean.class);
        return list;
    }
}
