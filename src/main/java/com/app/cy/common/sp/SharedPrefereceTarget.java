/*
 * Stores one TargetBean under "cfg_target_bean" through SaveObjectUtils. clear writes null to that
 * key, and read returns getObject's result.
 */
package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.TargetBean;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceTarget {
    public static void save(TargetBean cfg){
        SaveObjectUtils.setObject("cfg_target_bean", cfg);
    }
    public static void clear(){
        SharedPrefereceTarget.save(null);
    }
    public static TargetBean read(){
        TargetBean cfg = null;
        cfg = SaveObjectUtils.getObject("cfg_target_bean", TargetBean.class);
        return cfg;
    }
}
