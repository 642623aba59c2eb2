/*
 * Gets a location, fetches weather for it from the network, caches the packed result in RAMCache
 * and pushes it to the device over Bluetooth. startLocationAndSyncWeather checks the device type
 * and the weather switch. It then uses the stored location, or asks LocationHelper for a new one
 * whose callback caches it and continues into startSyncWeather. One optional
 * OnWeatherSyncCallback, shared by both steps, hears the obtained location and the sync result.
 * The Handler delays the push while another sync is running and schedules a log line an hour
 * later.
 */
package com.app.cy.common.locationAndWeather;

import android.os.Handler;

import com.app.cy.common.MainApplication;
import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.cache.RAMCache;
import com.app.cy.common.net.MappingUtils;
import com.app.cy.common.net.NetManager;
import com.app.cy.common.sp.SharedPrefereceLocation;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.netModule.entity.baseBean.LocationEntity;
import com.google.gson.Gson;

import evroria.sdk.net.apply.entity.response.weather.WeatherEntity;
import evroria.sdk.net.encapsulation.core.cyImpl.data.CyRespData;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import npBase.BaseCommon.util.log.LogUtil;

import pack.common.cy.utils.WeatherUtils;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.core.BtManager;

/**
 * 定位和同步天气共用类
 */
public class WeatherSyncHelper {
    private static WeatherSyncHelper weatherSyncHelper = new WeatherSyncHelper();

    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class, and
     * both delayed tasks run there.
     */
    private Handler handler = new Handler();

    private OnWeatherSyncCallback onWeatherSyncCallback;

    private WeatherSyncHelper(){

    }

    public static WeatherSyncHelper getInstance() {
        return weatherSyncHelper;
    }

    public void setOnWeatherSyncCallback(OnWeatherSyncCallback onWeatherSyncCallback) {
        this.onWeatherSyncCallback = onWeatherSyncCallback;
    }

    /**
     * 定位并获取天气,然后同步到手环
     */
    public void startLocationAndSyncWeather(){
        // Ring devices skip locating and weather entirely, the same device type that
        // LifeCycleHelper.shouldSendCommand refuses.
        if(SpMap.Device.DevTypeRing == SpMap.Device.getDevType()){
            CYLog.logAndSave("戒指设备，不请求定位 = ");
            return;
        }

        boolean bleWeatherSwitch = SpMap.getWeatherSwitch();
        CYLog.logAndSave("本地天气推送开关 = " + bleWeatherSwitch);
        if(!bleWeatherSwitch) return;

        LocationEntity locationEntity = SharedPrefereceLocation.read();

        CYLog.logAndSave("本地记录的地理位置 = " + locationEntity);

        // With no stored location, the callback is put on the shared LocationHelper before
        // locating starts, replacing any earlier one. A location failure ends the flow without
        // onResult being called.
        if(locationEntity == null){
            CYLog.logAndSave("开始定位,然后同步天气数据");

            LocationHelper.getInstance().setLocationCallback(new LocationHelper.LocationCallback() {
                @Override
                public void onLocation(LocationEntity locationEntity) {
                    RAMCache.getInstance().setCurrentLocation(locationEntity);
                    if(onWeatherSyncCallback != null) onWeatherSyncCallback.onGetLocation(locationEntity);

                    startSyncWeather(locationEntity);
                }

                @Override
                public void onFailure() {

                }
            });
            LocationHelper.getInstance().startLocation(MainApplication.getMainApplication());
        }else {
            startSyncWeather(locationEntity);
        }
    }


    /**
     * 开始获取天气并且同步到手环
     */
    public void startSyncWeather(LocationEntity locationEntity){
        CYLog.logAndSave("开始请求天气 = " + new Gson().toJson(locationEntity));
        // MappingUtils.mapping converts the entity into the request form that
        // NetManager.getWeather takes.
        NetManager.getNetManager().getWeather(MappingUtils.mapping(locationEntity), new CyResponseListener<CyRespData<WeatherEntity>>() {
            @Override
            public void onSuccess(CyRespData<WeatherEntity> cyRespData) {
                CYLog.logAndSave("天气json = " + new Gson().toJson(cyRespData));
                try {
                    // The packed list is cached before the connection check, so it is kept even
                    // when nothing is sent to the device.
                    RAMCache.getInstance().setWristbandWeatherDataList(WeatherUtils.packWeather(cyRespData.getData()));

                    if(!BtManager.getInstance().isBtConnected()){
                        CYLog.logAndSave("蓝牙没有连接");
                        return;
                    }
                    // The one-hour task only writes a log line; it does not fetch weather again.
                    logWeatherRefreshAfter1Hour();

                    // While another data sync is running, the push waits a fixed 10000 ms and is
                    // then sent without checking again. onResult(true, "") fires only after the
                    // push has been started.
                    if(BleHelper.getInstance().isSyncDataIng()){
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CYLog.logAndSave("10s后 延时发送天气数据");
                                BleHelper.getInstance().startSyncWeather();

                                if(onWeatherSyncCallback != null) onWeatherSyncCallback.onResult(true, "");
                            }
                        },10000L);
                    }else {
                        BleHelper.getInstance().startSyncWeather();

                        if(onWeatherSyncCallback != null) onWeatherSyncCallback.onResult(true, "");
                    }
                }catch (Exception e){
                    // An exception from packing or sending is only printed, and onResult is not
                    // called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // A network error is only logged; the callback hears nothing.
                CYLog.logAndSave("天气异常json = " + new Gson().toJson(errorMsg));
            }
        });
    }


    /**
     * 1小时后打印刷新天气的日志
     */
    private void logWeatherRefreshAfter1Hour() {
        if(handler != null){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("一小时后刷新一下天气数据");
                }
            }, 3600000L);
        }
    }

    public interface OnWeatherSyncCallback{
        void onGetLocation(LocationEntity location);

        void onResult(boolean isSuc, String msgTip);
    }
}
