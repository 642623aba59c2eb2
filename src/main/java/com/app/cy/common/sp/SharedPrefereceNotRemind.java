/*
 * Stores one NotRemindBean under "cfg_not_remind_bean" through SaveObjectUtils. clear writes null
 * to that key, and read returns getObject's result.
 */
package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.NotRemindBean;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceNotRemind {
    public static void save(NotRemindBean cfg){
        SaveObjectUtils.setObject("cfg_not_remind_bean", cfg);
    }
    public static void clear(){
        SharedPrefereceNotRemind.save(null);
    }
    public static NotRemindBean read(){
        NotRemindBean cfg = null;
        cfg = SaveObjectUtils.getObject("cfg_not_remind_bean", NotRemindBean.class);
        return cfg;
    }
}
