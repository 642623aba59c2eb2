/*
 * Stores one DrinkBean per id, so id 2 uses "cfg_drink_bean_2". Each id is saved, cleared and read
 * separately.
 */
package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.DrinkBean;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceDrink {
    public static void save(int id, DrinkBean cfg){
        SaveObjectUtils.setObject("cfg_drink_bean_" + id, cfg);
    }
    public static void clear(int id){
        SharedPrefereceDrink.save(id, null);
    }
    public static DrinkBean read(int id){
        DrinkBean cfg = null;
        cfg = SaveObjectUtils.getObject("cfg_drink_bean_" + id, DrinkBean.class);
        return cfg;
    }
}
