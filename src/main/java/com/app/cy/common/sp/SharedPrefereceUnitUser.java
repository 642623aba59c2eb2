/*
 * Stores a TimeUnitUserBean under "cfg_time_unit_user_bean" through SaveObjectUtils. clear writes
 * null to that key, and read returns getObject's result.
 */
package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.TimeUnitUserBean;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceUnitUser {
    public static void save(TimeUnitUserBean cfg){
        SaveObjectUtils.setObject("cfg_time_unit_user_bean", cfg);
    }
    public static void clear(){
        SharedPrefereceUnitUser.save(null);
    }
    public static TimeUnitUserBean read(){
        TimeUnitUserBean cfg = null;
        cfg = SaveObjectUtils.getObject("cfg_time_unit_user_bean", TimeUnitUserBean.class);
        return cfg;
    }
}
