/*
 * Moves a BleDevice record saved by SharedPrefereceDevice into SpMap.Device. It then clears the
 * old key, so later runs read null and only log the current SpMap.Device. fixSome is the entry
 * point and runs FixDevice.
 */
package com.app.cy.common.sp;

import android.text.TextUtils;

import com.google.gson.Gson;

import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;

public class SpFixUtils {
    public static void fixSome(){
        FixDevice();
    }

    /**
     * 把本地保存的 BleDevice 数据（设备名、mac地址、广播数据）迁移到 SpMap.Device，然后清除旧数据
     */
    static void FixDevice(){
        BleDevice cfg = SharedPrefereceDevice.read();

        CYLog.logAndSave("本地保存的bleDevice数据对象 = " + new Gson().toJson(cfg));
        if(cfg != null){
            // isNull treats null, empty and the literal text "null" in any case as missing, so
            // such values never overwrite SpMap.Device.
            if(!isNull(cfg.getName())){
                SpMap.Device.setName(cfg.getName());
            }
            if(!isNull(cfg.getMac())){
                // The one stored mac fills both the mac and BtMac fields.
                SpMap.Device.setMac(cfg.getMac());
                SpMap.Device.setBtMac(cfg.getMac());
            }
            if(cfg.getScanBytes() != null){
                // Scan bytes are stored as a hex string through BtDataUtil.byte2HexStr.
                SpMap.Device.setAdvData(BtDataUtil.byte2HexStr(cfg.getScanBytes()));
            }
            // The old key is cleared only when a record was found, after its fields have been
            // copied.
            SharedPrefereceDevice.clear();
        }
        CYLog.logAndSave("本地保存的SpMap.Device数据对象 = " + new Gson().toJson(SpMap.Device.getDevice()));
    }


    private static boolean isNull(String value) {
        return value == null || "null".equalsIgnoreCase(value) || TextUtils.isEmpty(value);
    }

}
