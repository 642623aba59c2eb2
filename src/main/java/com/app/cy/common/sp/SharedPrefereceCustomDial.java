/*
 * Stores a single CustomDialBean under "cfg_custom_dial" through SaveObjectUtils. clear writes
 * null to that key, and read returns getObject's result for it.
 */
package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.CustomDialBean;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceCustomDial {
    public static void save(CustomDialBean cfg){
        SaveObjectUtils.setObject("cfg_custom_dial", cfg);
    }
    public static void clear(){
        save(null);
    }
    public static CustomDialBean read(){
        CustomDialBean cfg = null;
        cfg = SaveObjectUtils.getObject("cfg_custom_dial", CustomDialBean.class);
        return cfg;
    }
}
