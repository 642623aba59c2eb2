/*
 * Stores a MyDeviceBean under "cfg_my_device". read calls getObject for that key twice, with
 * SharedPrefereceDevice.read in between, and returns the result of the second call.
 */
package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.MyDeviceBean;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceMyDevice {
    public static void save(MyDeviceBean cfg){
        SaveObjectUtils.setObject("cfg_my_device", cfg);
    }
    public static void clear(){
        SharedPrefereceMyDevice.save(null);
    }
    public static MyDeviceBean read(){
        MyDeviceBean cfg = null;
        cfg = SaveObjectUtils.getObject("cfg_my_device", MyDeviceBean.class);

        SharedPrefereceDevice.read();
        cfg = SaveObjectUtils.getObject("cfg_my_device", MyDeviceBean.class);

        return cfg;
    }
}
