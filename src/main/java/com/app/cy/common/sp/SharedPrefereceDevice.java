/*
 * Stores a BleDevice under "cfg_device" with protected methods, so only this package, such as
 * SpFixUtils, can save, clear or read it.
 */
package com.app.cy.common.sp;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

import sdk.cy.part_bt.device.BleDevice;

public class SharedPrefereceDevice {
    protected static void save(BleDevice cfg){
        SaveObjectUtils.setObject("cfg_device", cfg);
    }
    protected static void clear(){
        SharedPrefereceDevice.save(null);
    }
    protected static BleDevice read(){
        BleDevice cfg = null;
        cfg = SaveObjectUtils.getObject("cfg_device", BleDevice.class);
        return cfg;
    }
}
