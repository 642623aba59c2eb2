/*
 * Holds app-wide in-memory state in one eagerly created instance reached through getInstance: the
 * watch's dial names and active dial, location, MTU, firmware info, the network dial list, weather
 * data, the set of synced sport details and two feature flags. Fields are plain references with no
 * synchronization, and setters store the caller's object itself. clearDeviceInfoCache drops the
 * device-bound values when the device changes, and clearSportSyncFlag empties the sport sync set
 * while keeping the same set instance.
 */
package com.app.cy.common.cache;

import com.app.cy.common.net.entity.CyDialInfo;
import com.app.cy.mtkwatch.netModule.entity.baseBean.LocationEntity;
import com.google.gson.Gson;

import evroria.sdk.net.apply.entity.response.RespFirmware;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

import sdk.cy.part_data.data.wristband.weather.WristbandWeatherData;
import sdk.cy.part_extra.log.CYLog;

/**
 * @describe:极速内存缓存
 * 极速缓存对象
 */
public class RAMCache {
    //单例
    private static RAMCache cache = new RAMCache();

    /**
     * 内存里缓存的全部表盘列表
     */
    private List<String> allDials;
    /**
     * 当前生效的表盘名
     */
    private String currentDialName = "";
    /**
     * 当前地址
     */
    private LocationEntity currentLocation;
    /**
     * mtu
     */
    private int mtu = 512;
    /**
     * Reset to null by clearDeviceInfoCache.
     */
    private RespFirmware lastDeviceFirmware;
    /**
     * Stays null until setDeviceNetAllDial is called; clearDeviceInfoCache empties the list and
     * then nulls it.
     */
    private List<CyDialInfo> deviceNetAllDial = null;
    /**
     * 天气数据缓存
     */
    private List<WristbandWeatherData> wristbandWeatherDataList = null;

    //-----------------<业务同步标志>-------start
    //同步过的运动详情缓存
    public HashSet<String> syncSportDetails = new HashSet<>();
    /**
     * 是否亮屏检查
     */
    private boolean brightScreenEnable;
    /**
     * 定时心率测量
     */
    private boolean timHrEnable;
    //-----------------<业务同步标志>-------end


    /**
     * 向表盘列表加入表盘，并按后缀十六进制值排序以 "0" 开头的表盘
     */
    public void addDialToAllDial(String dialName) {
        // A list not read from the watch yet starts empty. The list is rebuilt as all names
        // starting with "8" in their current order, then the "0" names plus the new one, sorted.
        // Names with any other first character are not carried over.
        if (allDials == null) allDials = new ArrayList<>();
        List<String> dials8 = new ArrayList<>();
        List<String> dials0 = new ArrayList<>();
        for (String did : allDials) {
            if (did.startsWith("8")) {
                dials8.add(did);
            } else if (did.startsWith("0")) {
                dials0.add(did);
            }
        }
        // The new name is added to the "0" group whatever its first character is, so it is sorted
        // by its tail too; adding a name already present gives two copies.
        dials0.add(dialName);
        //排序 0000 0001  0002 0003 0004
        CYLog.logAndSave("排序前 = " + new Gson().toJson(dials0));
        Collections.sort(dials0, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // Everything after the first four characters is parsed as hex, so each name must
                // be longer than four characters with a hex tail, or parseInt throws and the list
                // is left unchanged. Example: "0000001A" and "00000002" give 26 and 2, so
                // "00000002" sorts first.
                return Integer.parseInt(o1.substring(4), 16) - Integer.parseInt(o2.substring(4), 16);
            }
        });
        CYLog.logAndSave("排序后 = " + new Gson().toJson(dials0));
        // The same list object is refilled, so a list passed in through setAllDials, or fetched
        // earlier with getAllDials, sees the new order.
        allDials.clear();
        allDials.addAll(dials8);
        allDials.addAll(dials0);

    }

    private RAMCache() {
        if (syncSportDetails == null) {
            syncSportDetails = new HashSet<>();
        }
    }

    /**
     * The instance is built when the class loads, so every caller shares the same fields.
     */
    public static RAMCache getInstance() {
        return cache;
    }

    public List<String> getAllDials() {
        return allDials;
    }

    public void setAllDials(List<String> allDials) {
        this.allDials = allDials;
    }

    public String getCurrentDialName() {
        return currentDialName;
    }

    public void setCurrentDialName(String currentDialName) {
        this.currentDialName = currentDialName;
    }

    //清除设备相关的缓存
    public void clearDeviceInfoCache() {
        this.lastDeviceFirmware = null;
        // After a clear, getCurrentDialName returns null rather than the initial empty string.
        this.currentDialName = null;
        // Lists are emptied before being dropped, so any caller still holding a returned list sees
        // it empty.
        if (allDials != null) {
            allDials.clear();
        }
        this.allDials = null;
        if (deviceNetAllDial != null) {
            deviceNetAllDial.clear();
        }
        this.deviceNetAllDial = null;
    }

    public void clearSportSyncFlag() {
        if (syncSportDetails != null) {
            syncSportDetails.clear();
        }
    }

    public boolean isBrightScreenEnable() {
        return brightScreenEnable;
    }

    public void setBrightScreenEnable(boolean brightScreenEnable) {
        this.brightScreenEnable = brightScreenEnable;
    }

    public boolean isTimHrEnable() {
        return timHrEnable;
    }

    public void setTimHrEnable(boolean timHrEnable) {
        this.timHrEnable = timHrEnable;
    }

    public List<WristbandWeatherData> getWristbandWeatherDataList() {
        return wristbandWeatherDataList;
    }

    public void setWristbandWeatherDataList(List<WristbandWeatherData> wristbandWeatherDataList) {
        this.wristbandWeatherDataList = wristbandWeatherDataList;
    }

    public RespFirmware getLastDeviceFirmware() {
        return lastDeviceFirmware;
    }

    public void setLastDeviceFirmware(RespFirmware lastDeviceFirmware) {
        this.lastDeviceFirmware = lastDeviceFirmware;
    }

    public List<CyDialInfo> getDeviceNetAllDial() {
        return deviceNetAllDial;
    }

    public void setDeviceNetAllDial(List<CyDialInfo> deviceNetAllDial) {
        this.deviceNetAllDial = deviceNetAllDial;
    }

    /**
     * Nothing in this class changes mtu, so this returns 512.
     */
    public int getMtu() {
        return mtu;
    }

    public LocationEntity getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(LocationEntity currentLocation) {
        this.currentLocation = currentLocation;
    }
}
