/*
 * Singleton scan filter that accepts a BLE device only when it has a non-empty name and its scan
 * record, as a hex string, contains one of two marker byte patterns. isFitWinnerDevice checks only
 * the second pattern and logs the record.
 */
package com.app.cy.common.ble;

import android.text.TextUtils;

import sdk.cy.part_bt.core.scan.BleDeviceFilter;
import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;

public class MyDeviceFilter extends BleDeviceFilter<BleDevice> {
    private static MyDeviceFilter instance = new MyDeviceFilter();

    private MyDeviceFilter() {

    }

    public static MyDeviceFilter getInstance() {
        return instance;
    }

    @Override
    public boolean filter(BleDevice bleDeviceModel) {
        // Nameless devices are rejected before their scan bytes are converted.
        if (!TextUtils.isEmpty(bleDeviceModel.getName())){
            String hexStr = BtDataUtil.byte2HexStr(bleDeviceModel.getScanBytes());
            if (hexStr.contains("0FFF3412")) {
                return true;
            }
            if (hexStr.contains("0BFF3412")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFitWinnerDevice(BleDevice bleDevice) {
        // A null device or missing scan bytes yields false.
        if (bleDevice != null && bleDevice.getScanBytes() != null) {
            String hexStr = BtDataUtil.byte2HexStr(bleDevice.getScanBytes());
            CYLog.logAndSave("绑定的设备的广播 = " + hexStr);
            if (hexStr.contains("0BFF3412")) {
                return true;
            }
        }
        return false;
    }
}
