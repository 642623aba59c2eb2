/*
 * Eager singleton that gives the classic Bluetooth helper this app's answers: which device MAC is
 * bound, read from stored preferences, and whether the stored function settings enable the SPP
 * connection. The private constructor runs init() once, when the class loads. It can also log a
 * collection of Bluetooth devices as an address-to-name JSON map.
 */
package com.app.cy.common.ble;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.app.cy.common.ble.btPatch.CommonBt30Helper;
import com.app.cy.common.sp.SharedPrefereceFunction;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.sp.bean.FunctionBean;
import com.google.gson.Gson;

import java.util.Collection;
import java.util.HashMap;

import sdk.cy.part_extra.log.CYLog;

public class BT30Helper extends CommonBt30Helper {
    private static BT30Helper bt30Helper = new BT30Helper();

    private BT30Helper() {
        init();
    }

    public static BT30Helper getInstance() {
        return bt30Helper;
    }

    @Override
    public String getBindDeviceMac() {
        // The stored Bluetooth MAC is preferred, and the general device MAC is the fallback when
        // it is null or empty.
        String btMac = SpMap.Device.getBtMac();
        if (TextUtils.isEmpty(btMac)) {
            return SpMap.Device.getMac();
        }
        return btMac;
    }


    private void printDeviceList(Collection<BluetoothDevice> list, String key) {
        try {
            if (list != null && list.size() > 0) {
                HashMap<String, String> map = new HashMap<>();
                for (BluetoothDevice bluetoothDevice : list) {
                    map.put(bluetoothDevice.getAddress(), bluetoothDevice.getName());
                }
                // Keying by address collapses duplicate addresses, so the logged size can be
                // smaller than the collection's size.
                CYLog.logAndSave(key + " size = " + map.size() + " -> " + new Gson().toJson(map));
            } else {
                CYLog.logAndSave(key + " size = 0 ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isJxBtSppConn() {
        // With no stored function settings, the SPP connection is reported as off.
        FunctionBean functionBean = SharedPrefereceFunction.read();
        if (functionBean != null) {
            return functionBean.isJxBtSppConn();
        }
        return false;
    }
}
