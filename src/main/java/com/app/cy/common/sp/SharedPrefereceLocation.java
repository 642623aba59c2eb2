/*
 * Stores the last LocationEntity under "cfg_last_location". clear writes null to that key, and
 * read returns getObject's result for it.
 */
package com.app.cy.common.sp;

import com.app.cy.mtkwatch.netModule.entity.baseBean.LocationEntity;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceLocation {
    public static void save(LocationEntity cfg){
        SaveObjectUtils.setObject("cfg_last_location", cfg);
    }
    public static void clear(){
        SharedPrefereceLocation.save(null);
    }
    public static LocationEntity read(){
        LocationEntity cfg = null;
        cfg = SaveObjectUtils.getObject("cfg_last_location", LocationEntity.class);
        return cfg;
    }
}
