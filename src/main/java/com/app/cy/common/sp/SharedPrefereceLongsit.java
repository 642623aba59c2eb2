/*
 * Stores one LongsitBean under "cfg_long_sit_bean" through SaveObjectUtils. clear writes null to
 * that key, and read returns getObject's result.
 */
package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.LongsitBean;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceLongsit {
    public static void save(LongsitBean cfg){
        SaveObjectUtils.setObject("cfg_long_sit_bean", cfg);
    }
    public static void clear(){
        SharedPrefereceLongsit.save(null);
    }
    public static LongsitBean read(){
        LongsitBean cfg = null;
        cfg = SaveObjectUtils.getObject("cfg_long_sit_bean", LongsitBean.class);
        return cfg;
    }
}
