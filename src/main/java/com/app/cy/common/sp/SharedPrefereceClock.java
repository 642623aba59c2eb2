package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.ClockBean;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

/**
 * Stores one ClockBean per id under a key built from the id, so id 3 uses "cfg_clock_bean_3".
 * clear(id) writes null to that key only.
 */
public class SharedPrefereceClock {
    public static void save(int id, ClockBean cfg){
        SaveObjectUtils.setObject("cfg_clock_bean_" + id, cfg);
    }
    public static void clear(int id){
        SharedPrefereceClock.save(id, null);
    }
    public static ClockBean read(int id){
        ClockBean cfg = null;
        cfg = SaveObjectUtils.getObject("cfg_clock_bean_" + id, ClockBean.class);
        return cfg;
    }
}
