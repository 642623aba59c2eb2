/*
 * Drives the device tab: it shows whether a device is bound and connected, its battery, sync
 * progress and a new-firmware badge, and it routes taps either to settings screens or to direct
 * wristband commands. State is read from SpMap preferences, RAMCache and BleHelper, and it is
 * redrawn from observer events, connection-state changes and device data pushed through the
 * BaseFragment callbacks. Those callbacks can arrive off the UI thread, so each one posts its view
 * work through runOnUiThread. One shared handler carries the debounced function refresh, the
 * delayed camera start, the dial-list retry, the find-device timeout and the staged unbind steps.
 * Dial previews and the firmware check come from network requests started after a device sync
 * finishes.
 */
package com.app.cy.common.main.device;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.os.HandlerCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.app.cy.common.base.BaseFragment;
import com.app.cy.common.ble.BT30Helper;
import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.ble.DbDataUtils;
import com.app.cy.common.cache.RAMCache;
import com.app.cy.common.main.device.activity.CameraActivity;
import com.app.cy.common.main.device.activity.LongSitActivity;
import com.app.cy.common.main.device.activity.MessagePushActivity;
import com.app.cy.common.main.device.activity.NotRemindActivity;
import com.app.cy.common.main.device.activity.OTAActivity;
import com.app.cy.common.main.device.activity.UnitSetActivity;
import com.app.cy.common.main.device.activity.autoReplySms.ReplySmsSetActivity;
import com.app.cy.common.main.device.activity.cardHolder.CardHolderActivity;
import com.app.cy.common.main.device.activity.clock.ClockListActivity;
import com.app.cy.common.main.device.activity.contacts.ContactsActivity;
import com.app.cy.common.main.device.activity.dial.DialCenterActivity;
import com.app.cy.common.main.device.activity.dial.custom.CustomDialActiviy;
import com.app.cy.common.main.device.activity.drink.DrinkActivity;
import com.app.cy.common.main.device.activity.game.GameListActivity;
import com.app.cy.common.main.device.activity.scan.AddBandWristbandActivity;
import com.app.cy.common.main.device.activity.scan.ScanQrCodeActivity;
import com.app.cy.common.main.device.activity.screenLive.ScreenLiveActivity;
import com.app.cy.common.main.device.activity.weather.WeatherSetActivity;
import com.app.cy.common.net.NetManager;
import com.app.cy.common.net.entity.CyDialInfo;
import com.app.cy.common.sp.SharedPrefereceCustomDial;
import com.app.cy.common.sp.SharedPrefereceFunction;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.utils.LogDataFilterUtils;
import com.app.cy.common.views.PickerBuilderUtils;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.permission.core.CyPermissionInfo;
import com.app.cy.mtkwatch.permission.core.CyPermissionRequester;
import com.app.cy.mtkwatch.permission.cyImpl.permission.PermissionCallback;
import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.Gson;
import com.brinotor.smlibrary.entity.SMGameInfo;
import com.brinotor.smlibrary.listener.IGameListCallback;
import com.brinotor.smlibrary.utils.SMGameClient;
import com.xuexiang.xui.utils.DensityUtils;

import evroria.sdk.net.apply.entity.response.RespFirmware;
import evroria.sdk.net.apply.entity.response.dial.RespDialPageData;
import evroria.sdk.net.encapsulation.core.cyImpl.data.CyRespData;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.RoundRectImageProcessor;

import npLog.nopointer.core.NpLog;

import pack.common.cy.activity.device.dial.DialShowUtils;
import pack.common.cy.ble.GameHelper;
import pack.common.cy.dialog.ConfirmDialog;
import pack.common.cy.dialog.MsgLoadingDialog;
import pack.common.cy.dialog.OTAResultDialog;
import pack.common.cy.dialog.SinglePickerDialog;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;
import pack.common.cy.utils.FirmwareUtils;
import pack.common.cy.utils.LanguageUtil;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.battery.WristbandBattery;
import sdk.cy.part_data.data.wristband.brightScreen.WristbandBrightScreen;
import sdk.cy.part_data.data.wristband.camera.WristbandCamera;
import sdk.cy.part_data.data.wristband.function.WristbandFunction;
import sdk.cy.part_data.data.wristband.hr.WristbandTimingHrSwitch;
import sdk.cy.part_data.data.wristband.lang.WristbandLang;
import sdk.cy.part_data.enums.wristband.WristbandCameraEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;

public class DeviceFragment extends BaseFragment {
    /**
     * Created on the first wear-habit pick and reused after that; each pick installs a fresh
     * selection callback on it.
     */
    private SinglePickerDialog singlePickerDialog;

    @BindView(R.id.tv_device_name)
    TextView tv_device_name;

    @BindView(R.id.ll_dial_list)
    LinearLayout ll_dial_list;

    /**
     * The three dial preview slots; showDialImagePreview fills them by index and caps the count at
     * three so it stays inside this array.
     */
    @BindViews({R.id.dial_show_1, R.id.dial_show_2, R.id.dial_show_3})
    SketchImageView[] sketchImageView;

    @BindView(R.id.rl_not_device)
    View rl_not_device;

    @BindView(R.id.nsv_had_device)
    View nsv_had_device;

    @BindView(R.id.iv_device)
    ImageView iv_device;

    @BindView(R.id.ll_device_battery)
    View ll_device_battery;
    @BindView(R.id.ll_bt_off)
    View ll_bt_off;

    @BindView(R.id.tv_device_battery)
    TextView tv_device_battery;

    @BindView(R.id.tv_device_state)
    TextView tv_device_state;

    @BindView(R.id.tv_device_sync_progress)
    TextView tv_device_sync_progress;

    /**
     * 有新固件提示
     */
    @BindView(R.id.iv_new_firmware)
    ImageView iv_new_firmware;

    @BindView(pack.common.cy.R.id.sv_hr_timing_enable)
    SwitchView sv_hr_timing_enable;

    @BindView(R.id.sv_sync_lang_enable)
    SwitchView sv_sync_lang_enable;

    @BindView(R.id.ll_state_battery)
    View ll_state_battery;

    @BindView(R.id.ll_sync_info)
    View ll_sync_info;

    @BindView(pack.common.cy.R.id.sv_hand_light_enable)
    SwitchView sv_hand_light_enable;

    /**
     * Overlays on the timed heart-rate, raise-to-light and language-sync rows; setMaskViewShow
     * toggles all three together, and they are shown while the device cannot take commands or a
     * sync is running.
     */
    @BindViews({pack.common.cy.R.id.ll_mask_hr_24, pack.common.cy.R.id.ll_mask_hand_bright, R.id.lang_mask})
    View[] ll_mask;

    /**
     * 手表才显示的功能，戒指会隐藏这些item
     */
    @BindViews({R.id.include_device_grid_view,
            R.id.item_device_lang,
            pack.common.cy.R.id.rl_item_msg_push,
            R.id.rl_item_weather_set,
            pack.common.cy.R.id.rl_item_camera,
            pack.common.cy.R.id.rl_item_find_dev,
            pack.common.cy.R.id.rl_item_hand_bright,
    })
    View[] watchFuncViews;

    //戒指才显示的功能
    @BindViews({pack.common.cy.R.id.rl_item_reboot, pack.common.cy.R.id.rl_item_wear_habit})
    View[] ringFuncViews;

    @BindView(pack.common.cy.R.id.tv_wear_habit)
    TextView tv_wear_habit;

    @BindView(R.id.llItemCustomDial)
    View llItemCustomDial;

    @BindView(pack.common.cy.R.id.ll_games_list)
    View ll_games_list;

    /**
     * The three game preview slots that loadGameList fills, in list order.
     */
    @BindViews({pack.common.cy.R.id.game_show_1, pack.common.cy.R.id.game_show_2, pack.common.cy.R.id.game_show_3})
    SketchImageView[] game_show;
    @BindView(pack.common.cy.R.id.rl_item_auto_reply_sms)
    View rl_item_auto_reply_sms;
    @BindView(pack.common.cy.R.id.rl_item_contacts)
    View rl_item_contacts;
    @BindView(R.id.rl_item_weather_set)
    View rl_item_weather_set;
    @BindView(pack.common.cy.R.id.rl_item_card_holder)
    View rl_item_card_holder;
    @BindView(R.id.cLLayout)
    ConstraintLayout cLLayout;

    //更新功能界面数据

    static final int MSG_WHAT_REFRESH_FUNC = 17;
    /**
     * Identity token attached to the delayed camera start, so
     * removeCallbacksAndMessages(openCameraToken) cancels only that runnable and leaves the other
     * work on the shared handler alone.
     */
    private final Object openCameraToken = new Object();
    /**
     * Handles only MSG_WHAT_REFRESH_FUNC messages; posted runnables bypass handleMessage and run
     * directly. Connection is checked again when the delayed message fires, so a disconnect inside
     * the delay leaves the function rows as they were.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT_REFRESH_FUNC) {
                if (BtManager.getInstance().isBtConnected()) {
                    updateFunctionItems();
                }
            }
        }
    };


    @Override
    protected int loadLayout() {
        return R.layout.fragment_device;
    }

    /**
     * Runs once the views are bound. The auto-reply row starts visible until a function report
     * hides it, the cached dial previews are drawn without a network call, and the language switch
     * is restored from preferences.
     */
    @Override
    protected void initView() {
        rl_item_auto_reply_sms.setVisibility(View.VISIBLE);
        refreshAll();
        //查看是否有表盘
        showDialImagePreview();
        sv_sync_lang_enable.setOpened(SpMap.isSyncSysLang());
    }

    /**
     * Shows or hides each optional row from the capability flags BleHelper holds for the device,
     * then applies the ring-or-watch split. The body is posted to the UI thread because it is
     * called from the handler, from refreshConnState and from data callbacks. Nothing happens
     * while the fragment has no activity.
     */
    private void updateFunctionItems() {
        if (mActivity == null) return;
        mActivity.runOnUiThread(() -> {
            //更新所有的item
            WristbandFunction wristbandFunction = BleHelper.getInstance().getWristbandFunction();
            if (wristbandFunction.isContactSync()) { //是否支持联系人同步
                rl_item_contacts.setVisibility(View.VISIBLE);
            } else {
                rl_item_contacts.setVisibility(View.GONE);
            }
            if (wristbandFunction.isCardCenter()) {
                rl_item_card_holder.setVisibility(View.VISIBLE);
            } else {
                rl_item_card_holder.setVisibility(View.GONE);
            }
            if (wristbandFunction.isCustomDial()) {
                llItemCustomDial.setVisibility(View.VISIBLE);
            } else {
                llItemCustomDial.setVisibility(View.GONE);
            }
            if (wristbandFunction.isSupportAutoReplySms()) {
                rl_item_auto_reply_sms.setVisibility(View.VISIBLE);
            } else {
                rl_item_auto_reply_sms.setVisibility(View.GONE);
            }
            // Games are fetched again each time the flag is seen, so repeated function reports
            // also repeat the game-list request.
            if (wristbandFunction.isSupportGsensorGame()) {
                ll_games_list.setVisibility(View.VISIBLE);
                loadGameList();
            } else {
                ll_games_list.setVisibility(View.GONE);
            }
            // The ring-or-watch split runs after the per-capability toggles; a ring hides every
            // watch-only view and shows the ring-only ones, and any other device type gets the
            // reverse.
            if (SpMap.Device.getDevType() == SpMap.Device.DevTypeRing) { //戒指 隐藏一些功能
                for (View v : watchFuncViews) {
                    v.setVisibility(View.GONE);
                }
                for (View v : ringFuncViews) {
                    v.setVisibility(View.VISIBLE);
                }
            } else {
                for (View v : watchFuncViews) {
                    v.setVisibility(View.VISIBLE);
                }
                for (View v : ringFuncViews) {
                    v.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Buttons that work without a connected device: search-and-bind, scan-a-code-to-bind and
     * unbind. Only the scan path asks for permissions before it continues.
     */
    @OnClick({R.id.btn_add_device, R.id.btn_unbind_device, R.id.btn_add_device_scan})
    void clickWithOutConn(View v) {
        switch (v.getId()) {
            case pack.common.cy.R.id.btn_add_device://搜索绑定设备
                CYLog.logAndSave("跳转去搜索绑定设备页面");
                startActivity(AddBandWristbandActivity.class);
                break;
            case R.id.btn_add_device_scan: {
                CyPermissionInfo cyPermissionInfo = createPermission(Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                cyPermissionInfo.setMessage(getResources().getString(pack.common.cy.R.string.permission_qrcode_camera_location));
                // SDK_INT above R means API 31 or later; the whole permission set is replaced so
                // the Bluetooth scan and connect permissions are requested together with camera
                // and location, and the rationale text is switched to match.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {//Android 12及以上
                    cyPermissionInfo = createPermission(Manifest.permission.CAMERA,
                            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                    cyPermissionInfo.setMessage(getResources().getString(pack.common.cy.R.string.permission_qrcode_camera_location_31));
                }
                basePermissionService.setPermissionInfo(cyPermissionInfo);
                //检查摄像头权限
                CyPermissionRequester.requestPermission(basePermissionService, this, new PermissionCallback() {
                    @Override
                    public void onGetPermissionResult(boolean isSuccess) {
                        // After permissions are granted, a disabled Bluetooth adapter sends the
                        // user to the system enable prompt instead; the scan page then opens from
                        // onActivityResult only if the user enables Bluetooth. A denied permission
                        // does nothing.
                        if (isSuccess) {
                            //判断是否蓝牙打开
                            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                            boolean bleEnable = adapter.isEnabled();
                            if (!bleEnable) {
                                jump2OpenBleSetting();
                                return;
                            }
                            CYLog.logAndSave("跳转去扫码绑定设备页面");
                            startActivity(ScanQrCodeActivity.class);//扫码
                        }
                    }

                    @Override
                    public void onDisagree() {

                    }
                });
            }
            break;
            case R.id.btn_unbind_device: {
                unBindDevice();
            }
            break;
        }
    }


    /**
     * Every item listed here first goes through isCanSendCommandTip, and when that returns false
     * nothing runs, including items that only open another screen. Switch items read isOpened at
     * click time, which is the state the user just toggled to.
     */
    @OnClick({R.id.ll_device_dial, R.id.rl_item_screen_live, R.id.item_device_ota,
            R.id.rl_item_longsit, R.id.rl_item_not_remind, R.id.rl_item_msg_push,//消息推送
            R.id.rl_item_clock, R.id.rl_item_contacts, R.id.rl_item_camera,
            R.id.rl_item_weather_set, R.id.rl_item_unit_set, R.id.rl_item_card_holder,
            R.id.rl_item_find_dev, R.id.ll_mask_hr_24, R.id.ll_mask_hand_bright, R.id.lang_mask, R.id.rl_item_customDial,
            R.id.rl_item_drink, R.id.rl_item_reset, R.id.rl_item_wear_habit,
            R.id.rl_item_reboot, R.id.sv_hand_light_enable, R.id.sv_hr_timing_enable, R.id.ll_games_list, pack.common.cy.R.id.rl_item_auto_reply_sms, R.id.sv_sync_lang_enable})
    void click(View v) {
        if (!isCanSendCommandTip()) {
            return;
        }
        switch (v.getId()) {
            case R.id.sv_sync_lang_enable://同步App语言至设备
                // The new switch state is always saved, but the app language is pushed to the
                // device only when the switch is turned on; turning it off stores the preference
                // and sends nothing.
                boolean isOpened = sv_sync_lang_enable.isOpened();
                SpMap.setSyncSysLang(isOpened);
                if (isOpened) {
                    WristbandCommandManager.setDeviceLang(new WristbandLang(LanguageUtil.getLanguageEnum()));
                }
                break;
            case pack.common.cy.R.id.rl_item_auto_reply_sms://自动回复短信
                startActivity(ReplySmsSetActivity.class);
                break;
            case pack.common.cy.R.id.ll_games_list:
                startActivity(GameListActivity.class);
                break;
            case R.id.rl_item_customDial://自定义表盘
                startActivity(CustomDialActiviy.class);
                break;
            case R.id.rl_item_reset://恢复出厂设置
                CYLog.logAndSave("点击了恢复出厂设置");
                restoreFactory();
                break;
            case pack.common.cy.R.id.rl_item_wear_habit://佩戴习惯
                pickerWearHabit();
                break;
            case pack.common.cy.R.id.rl_item_reboot://重启设备
                tipReboot();
                break;
            case R.id.rl_item_unit_set://单位设置
                startActivity(UnitSetActivity.class);
                break;
            case R.id.rl_item_clock://闹钟
                startActivity(ClockListActivity.class);
                break;
            case pack.common.cy.R.id.rl_item_find_dev: //寻找设备
                findDevice();
                break;
            case pack.common.cy.R.id.sv_hr_timing_enable://定时心率开关
                setHrTimingEnable(sv_hr_timing_enable.isOpened());
                break;
            case pack.common.cy.R.id.sv_hand_light_enable://设置抬手亮屏的开关
                setHandScreen(sv_hand_light_enable.isOpened());
                break;
            case pack.common.cy.R.id.rl_item_msg_push://消息提醒
                startActivity(MessagePushActivity.class);
                break;
            case R.id.rl_item_drink://喝水提醒
                startActivity(DrinkActivity.class);
                break;
            case pack.common.cy.R.id.rl_item_card_holder://卡包中心
                startActivity(CardHolderActivity.class);
                break;
            case pack.common.cy.R.id.rl_item_camera://远程拍照
            {
                //检查摄像头权限
                CyPermissionInfo cyPermissionInfo = createPermission(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                cyPermissionInfo.setMessage(getResources().getString(pack.common.cy.R.string.permission_ble_camera));
                basePermissionService.setPermissionInfo(cyPermissionInfo);
                CyPermissionRequester.requestPermission(basePermissionService, this, new PermissionCallback() {
                    @Override
                    public void onGetPermissionResult(boolean isSuccess) {
                        if (isSuccess) {
                            // This drops any camera start still pending before scheduling a new
                            // one. The camera StartUp command is sent before UiLight, 360 ms after
                            // permission is granted.
                            handler.removeCallbacksAndMessages(openCameraToken);
                            HandlerCompat.postDelayed(handler, () -> {
                                WristbandCommandManager.ctrCamera(new WristbandCamera(WristbandCameraEnum.StartUp));
                                WristbandCommandManager.ctrCamera(new WristbandCamera(WristbandCameraEnum.UiLight));
                                startActivity(CameraActivity.class);
                            }, openCameraToken, 360);
                        }
                    }

                    @Override
                    public void onDisagree() {

                    }
                });
            }
            break;
            case R.id.rl_item_screen_live:
                startActivity(ScreenLiveActivity.class);
                break;
            case R.id.rl_item_not_remind://不提醒
                startActivity(NotRemindActivity.class);
                break;
            case R.id.rl_item_longsit://久坐提醒
                startActivity(LongSitActivity.class);
                break;
            // A null cached firmware means no newer build is known, so a firmware check with user
            // feedback runs and the tap ends there. The OTA screen opens only on a later tap,
            // after that check has cached a firmware for which FirmwareUtils.canOTA returned true.
            case R.id.item_device_ota: {
                if (RAMCache.getInstance().getLastDeviceFirmware() == null) {
                    requestFirmware(true);
                    return;
                }
                startActivity(OTAActivity.class);
            }
            break;
            case R.id.ll_device_dial: //表盘管理器
                startActivity(DialCenterActivity.class);
                break;
            case R.id.rl_item_weather_set:
                startActivity(WeatherSetActivity.class);
                break;
            case pack.common.cy.R.id.rl_item_contacts: //联系人
            {
                requesPermission_Contacts();
                break;
            }
        }
    }

    /**
     * Opens the contacts sync screen only after READ_CONTACTS is granted; a refusal returns
     * silently.
     */
    private void requesPermission_Contacts() {
        CyPermissionInfo cyPermissionInfo = createPermission(Manifest.permission.READ_CONTACTS);
        cyPermissionInfo.setMessage(getResources().getString(pack.common.cy.R.string.permission_sync_contacts));
        basePermissionService.setPermissionInfo(cyPermissionInfo);
        CyPermissionRequester.requestPermission(basePermissionService, this, new PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean isSuccess) {
                if (isSuccess) {
                    startActivity(ContactsActivity.class);
                }
            }

            @Override
            public void onDisagree() {

            }
        });
    }

    /**
     * Device info runs first, then connection state. For a disconnected device refreshConnState
     * shows the masks again, so its result wins over the mask choice made in refreshDeviceInfo.
     */
    public void refreshAll() {
        refreshDeviceInfo();
        refreshConnState();
    }

    /**
     * 刷新设备信息
     */
    private void refreshDeviceInfo() {
        // The device is treated as bound only when both the stored name and the stored MAC are
        // non-empty; otherwise the add-device panel replaces the device panel. The two switches
        // are restored from RAMCache only when a device is bound.
        String name = SpMap.Device.getName();
        String mac = SpMap.Device.getMac();
        if (SpMap.Device.getDevType() == SpMap.Device.DevTypeRing) {//设置戒指
            iv_device.setImageResource(R.mipmap.icon_device_ring);
        } else {
            iv_device.setImageResource(R.mipmap.ico_device);
        }

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mac)) {
            rl_not_device.setVisibility(View.VISIBLE);
            nsv_had_device.setVisibility(View.GONE);
        } else {
            rl_not_device.setVisibility(View.GONE);
            nsv_had_device.setVisibility(View.VISIBLE);
            tv_device_name.setText(name);
            sv_hand_light_enable.setOpened(RAMCache.getInstance().isBrightScreenEnable());
            sv_hr_timing_enable.setOpened(RAMCache.getInstance().isTimHrEnable());
        }
        if (isCanSendCommand()) {
            setMaskViewShow(false);
        } else {
            setMaskViewShow(true);
        }
        // The stored hand value is used directly as an index into the picker labels, so a stored
        // value outside that label array throws.
        tv_wear_habit.setText(PickerBuilderUtils.getWearHabit()[SpMap.getUserUseHand()]);
    }

    /**
     * 刷新连接状态
     */
    private void refreshConnState() {
        // All four status areas are hidden first so each branch below only turns on what applies
        // to it. STATE_ON is treated the same as connecting. When connected, the battery row
        // appears only if BleHelper already holds a battery reading. A Bluetooth adapter that is
        // off shows only the Bluetooth-off area. Every branch ends with updateFunctionItems.
        ll_state_battery.setVisibility(View.GONE);
        ll_device_battery.setVisibility(View.GONE);
        ll_bt_off.setVisibility(View.GONE);
        ll_sync_info.setVisibility(View.GONE);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean bleEnable = adapter.isEnabled();
        if (bleEnable) {//蓝牙已经打开
            ll_state_battery.setVisibility(View.VISIBLE);
            BtConnState bleConnState = BtManager.getInstance().getBtConnState();
            CYLog.log("bleConnState = " + bleConnState);
            if (bleConnState == BtConnState.CONNECTING || bleConnState == BtConnState.STATE_ON) {
                tv_device_state.setText(pack.common.cy.R.string.connecting);
                iv_new_firmware.setVisibility(View.GONE);
            } else if (bleConnState == BtConnState.CONNECTED) {
                tv_device_state.setText(pack.common.cy.R.string.connected);
                WristbandBattery wristbandBattery = BleHelper.getInstance().wristbandBattery;
                if (wristbandBattery != null) {
                    ll_device_battery.setVisibility(View.VISIBLE);
                    // The row is made visible here, but the percentage text is written through
                    // onGetData, which fills it only while BleHelper.isRequestBattery is set.
                    onGetData(wristbandBattery);
                }
            } else {
                //未连接状态
                setMaskViewShow(true);
                ll_state_battery.setVisibility(View.VISIBLE);
                ll_sync_info.setVisibility(View.GONE);
                iv_new_firmware.setVisibility(View.GONE);
                tv_device_state.setText(pack.common.cy.R.string.not_connected);
            }
        } else {
            ll_bt_off.setVisibility(View.VISIBLE);
        }
        updateFunctionItems();
    }

    /**
     * Observer events may come from any thread, so the switch runs inside runOnUiThread, and
     * events are dropped while the fragment has no activity.
     */
    @Override
    public void onObserver(ObjType objType, Object o) {
        super.onObserver(objType, o);
        CYLog.log("onObserver -> objType = c" + objType + "   " + this);
        if (mActivity == null) {
            CYLog.log("没有Activity");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (objType) {
                    case REFRESH_DEVICE: //需要刷新数据
                        refreshAll();
                        break;
                    // Sync start hides the battery row and shows the progress area with a "1%"
                    // placeholder until the first PROGRESS_SYNC arrives.
                    case START_SYNC_ALL: {
                        setMaskViewShow(true);
                        ll_state_battery.setVisibility(View.GONE);
                        tv_device_sync_progress.setText("1%");
                        ll_sync_info.setVisibility(View.VISIBLE);
                    }

                    break;
                    case STOP_SYNC_ALL: {
                        ll_state_battery.setVisibility(View.VISIBLE);
                        ll_sync_info.setVisibility(View.GONE);
                        setMaskViewShow(false);
                        NpLog.log("开始请求表盘数据 = ");
                        // Dial and firmware data are fetched only after a full sync ends. The dial
                        // request may retry once, and the firmware check runs without a toast.
                        requestDial(true); //设备同步结束 请求表盘
                        requestFirmware(false);
                        break;
                    }

                    case PROGRESS_SYNC: //同步进度
                        setMaskViewShow(true);
                        ll_state_battery.setVisibility(View.GONE);
                        ll_sync_info.setVisibility(View.VISIBLE);
                        // The payload is a fraction unboxed from a Float; another boxed type
                        // throws ClassCastException here. For example 0.456 becomes 45.6, intValue
                        // truncates it to 45, and the text reads "45%".
                        float progress = ((float) o) * 100;
                        tv_device_sync_progress.setText(String.format(Locale.US, "%d%%", Float.valueOf(progress).intValue()));
                        break;
                    case GET_TIM_BRIGHT_SCREEN_SWITCH:
                        sv_hand_light_enable.setOpened(RAMCache.getInstance().isBrightScreenEnable());
                        break;
                    case GET_TIM_HR_SWITCH:
                        sv_hr_timing_enable.setOpened(RAMCache.getInstance().isTimHrEnable());
                        break;
                    case CHANGE_LAN://语言被更改了 需要更新表盘
                        // requestDial hits the network only when the dial cache is empty;
                        // otherwise it redraws the cached previews. Games are reloaded so
                        // loadGameList can request them with the new zh or en setting.
                        requestDial(true);
                        if (BleHelper.getInstance().getWristbandFunction().isSupportGsensorGame()) {
                            loadGameList();
                        }
                        break;
                    // Hides the new-firmware badge and shows the success dialog; RAMCache's cached
                    // firmware is not cleared here.
                    case OTA_FINISH://升级完成
                        iv_new_firmware.setVisibility(View.GONE);
                        new OTAResultDialog(mActivity).showSuccess();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Skipped while the fragment has no activity or the bound view field is still null, because
     * refreshConnState writes straight into those views.
     */
    @Override
    public void onConnState(BtConnState connState) {
        super.onConnState(connState);
        if (mActivity == null || rl_not_device == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshConnState(); //刷新连接状态
            }
        });
    }

    @Override
    public void onGetData(WristbandData wristbandData) {
        super.onGetData(wristbandData);
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Battery packets update the text only while BleHelper.isRequestBattery is set, so
                // readings the device sends on its own leave the row as it is.
                if (wristbandData instanceof WristbandBattery) {
                    if (BleHelper.getInstance().isRequestBattery) { //只有主动请求的时候才会显示
                        WristbandBattery wristbandBattery = (WristbandBattery) wristbandData;
                        tv_device_battery.setText(wristbandBattery.getBattery() + "%");
                        ll_device_battery.setVisibility(View.VISIBLE);
                    }
                } else if (wristbandData instanceof WristbandFunction) {
                    // Debounce: any pending refresh is removed before a new one is queued 100 ms
                    // out. For example, function packets at 0, 40 and 90 ms give a single refresh
                    // at about 190 ms.
                    handler.removeMessages(MSG_WHAT_REFRESH_FUNC);
                    handler.sendEmptyMessageDelayed(MSG_WHAT_REFRESH_FUNC, 100);
                }
            }
        });

    }


    /**
     * The command is sent and the cache is updated at once without waiting for the device to
     * confirm; GET_TIM_HR_SWITCH later copies the cached value back onto the switch.
     */
    private void setHrTimingEnable(boolean isOpen) {
        WristbandTimingHrSwitch wristbandTimingHrSwitch = new WristbandTimingHrSwitch();
        wristbandTimingHrSwitch.setEnable(isOpen);
        WristbandCommandManager.setTimingHrSwitch(wristbandTimingHrSwitch);
        RAMCache.getInstance().setTimHrEnable(isOpen);
    }

    /**
     * 手环设置亮屏
     */
    private void setHandScreen(boolean isOpen) {
        // Only the enable flag is set in this command; the wear hand is sent only from
        // pickerWearHabit.
        WristbandBrightScreen wristbandBrightScreen = new WristbandBrightScreen();
        wristbandBrightScreen.setEnable(isOpen);
        WristbandCommandManager.setBrightScreen(wristbandBrightScreen);
        RAMCache.getInstance().setBrightScreenEnable(isOpen);
    }

    /**
     * Created on first use and reused; onDestroyReleaseDialog cancels it and clears the field.
     */
    private MsgLoadingDialog findDialog = null;

    private void findDevice() {
        WristbandCommandManager.findDevice();
        if (findDialog == null) {
            findDialog = new MsgLoadingDialog(mActivity);
        }
        findDialog.message(pack.common.cy.R.string.find_device_show);
        findDialog.setCancelable(true);
        findDialog.setCanceledOnTouchOutside(true);
        // Passing null clears every pending callback and message on the shared handler, including
        // a queued function refresh, camera start, dial retry or unbind step, and not only an
        // earlier dismiss timer. A new timer then cancels the dialog 4.2 seconds later.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (findDialog != null) {
                    findDialog.cancel();
                }
            }
        }, 4200);
    }

    /**
     * 恢复出厂设置
     */
    private void restoreFactory() {
        // Once confirmed, the device is told to reset and the locally stored last seven days of
        // data are cleared; the binding, preferences and UI stay as they are.
        new ConfirmDialog(mActivity) {
            @Override
            protected void onSure() {
                WristbandCommandManager.restoreFactory();
                DbDataUtils.clearLast7DaysData();
            }
        }.message(pack.common.cy.R.string.sure_reset);

    }

    /**
     * 重启提示
     */
    private void tipReboot() {
        // Sends the reboot command only after the user confirms; no local state changes.
        new ConfirmDialog(mActivity) {
            @Override
            protected void onSure() {
                WristbandCommandManager.reBoot(); //重启设备
            }
        }.message(pack.common.cy.R.string.sure_reboot);
    }

    /**
     * Only a retry that is still queued is cancelled; a dial request already in flight still calls
     * back.
     */
    @Override
    public void onNetNotAvailable() {
        super.onNetNotAvailable();
        handler.removeCallbacks(reRequestDial); //网络不可用时不再重试请求表盘
    }

    /**
     * Retries call requestDial(false), so a failed retry never queues another, and each
     * requestDial(true) chain makes at most two attempts.
     */
    private Runnable reRequestDial = new Runnable() {
        @Override
        public void run() {
            requestDial(false);
        }
    };

    //请求表盘
    private void requestDial(boolean reRequest) {
        // Ring devices never load dials. A finishing or missing activity also ends the call,
        // because the result would be drawn into its views.
        if (SpMap.Device.DevTypeRing == SpMap.Device.getDevType()) {
            NpLog.log("戒指设备，不请求表盘");
            return;
        }
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        List<CyDialInfo> list = RAMCache.getInstance().getDeviceNetAllDial();
        NpLog.log("本地表盘缓存 = " + new Gson().toJson(list));
        if (list == null || list.size() < 1) {
            // The network is queried only when the cached dial list is null or empty; a filled
            // cache is just redrawn. The response is ignored unless its data and inner list are
            // non-null and an activity is attached.
            NetManager.getNetManager().getDialListCustom("", new CyResponseListener<CyRespData<RespDialPageData<CyDialInfo>>>() {
                @Override
                public void onSuccess(CyRespData<RespDialPageData<CyDialInfo>> respData) {
                    if (respData == null || respData.getData() == null || respData.getData().data == null || mActivity == null) {
                        return;
                    }
                    // This also drops any queued reRequestDial on the shared handler.
                    handler.removeCallbacks(reRequestDial);
                    List<CyDialInfo> list = respData.getData().data;
                    NpLog.log("拿到网络表盘数据 = " + list.size() + " => " + new Gson().toJson(list));
                    RAMCache.getInstance().setDeviceNetAllDial(list);
                    showDialImagePreview();
                }

                @Override
                public void onError(int i, String s) {
                    super.onError(i, s);
                    // Any queued retry is removed before an optional new one is posted, so at most
                    // one retry waits on the handler, 1 second out, and only when reRequest is
                    // true.
                    handler.removeCallbacks(reRequestDial);
                    if (reRequest) {
                        handler.postDelayed(reRequestDial, 1_000);
                    }
                }
            });
        } else {
            showDialImagePreview();
        }
    }

    /**
     * 固件检查
     */
    private void requestFirmware(boolean isTips) {
        // The cached firmware is cleared before the request, so it stays null while the request is
        // in flight, after a failure and whenever no upgrade is found. During that time an OTA tap
        // starts another check.
        RAMCache.getInstance().setLastDeviceFirmware(null);
        NetManager.getNetManager().getFirmware(new CyResponseListener<CyRespData<RespFirmware>>() {
            @Override
            public void onSuccess(CyRespData<RespFirmware> respFirmwareCyRespData) {
                if (mActivity == null || tv_device_name == null) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Three outcomes mean no upgrade: no response data, an empty server or
                        // device version string, or canOTA returning false. Each hides the badge
                        // and, only when isTips is true, shows the latest-version message. Only a
                        // true canOTA caches the server firmware and shows the badge.
                        if (respFirmwareCyRespData == null || respFirmwareCyRespData.getData() == null) {
                            //不需要更新
                            iv_new_firmware.setVisibility(View.GONE);
                            if (isTips) {
                                showMsg(pack.common.cy.R.string.is_last_version);
                            }
                            return;
                        }
                        //服务端返回的最新固件
                        String firVersion = respFirmwareCyRespData.getData().getFirVersion();
                        //设备当前固件
                        String firmware = SpMap.getDeviceFirmware();
                        if (TextUtils.isEmpty(firVersion) || TextUtils.isEmpty(firmware)) {
                            iv_new_firmware.setVisibility(View.GONE);
                            if (isTips) {
                                showMsg(pack.common.cy.R.string.is_last_version);
                            }
                            return;
                        }
                        boolean canOTA = FirmwareUtils.canOTA(firVersion, firmware);
                        if (canOTA) {
                            RAMCache.getInstance().setLastDeviceFirmware(respFirmwareCyRespData.getData());
                            iv_new_firmware.setVisibility(View.VISIBLE);
                        } else {
                            iv_new_firmware.setVisibility(View.GONE);
                            if (isTips) {
                                showMsg(pack.common.cy.R.string.is_last_version);
                            }
                        }
                    }
                });
            }

            // Errors reach the base listener, and so the user, only for a check the user started;
            // background checks fail silently.
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isTips) {
                    super.onError(errorCode, errorMsg);
                }
            }
        });
    }


    /**
     * 显示表盘预览
     */
    private void showDialImagePreview() {
        // Device dials are matched to network dials by code with "0x" removed, so a network code
        // "0x12" matches a device entry "12". An empty network list or an empty device list
        // returns early and leaves the previews already on screen unchanged.
        List<CyDialInfo> deviceNetAllDial = RAMCache.getInstance().getDeviceNetAllDial();
        CYLog.logAndSave("网络请求得到的表盘 = " + LogDataFilterUtils.filterDialList(deviceNetAllDial));
        if (deviceNetAllDial == null || deviceNetAllDial.size() < 1) {
            NpLog.log("网络上没有表盘,return 不显示");
            return;
        }
        List<String> deviceAllDial = RAMCache.getInstance().getAllDials();//有就做更新 没有就不显示
        CYLog.logAndSave("设备里面的表盘 = " + new Gson().toJson(deviceAllDial));
        if (deviceAllDial == null || deviceAllDial.size() < 1) {
            NpLog.log("设备里面没有表盘,return 不显示");
            return;
        }
        List<String> dialList = new ArrayList<>();
        dialList.addAll(deviceAllDial);
        NpLog.log("dialList = " + new Gson().toJson(dialList));
        List<CyDialInfo> dialEntities = new ArrayList<>();
        //找出设备表盘对应的网络表盘
        for (String devDial : dialList) {
            for (CyDialInfo netDialInfo : deviceNetAllDial) {
                if (devDial.equals(netDialInfo.code.replace("0x", ""))) {
                    dialEntities.add(netDialInfo);
                }
                // The break leaves only the inner loop, and the rendering step below uses at most
                // the first three entries.
                if (dialEntities.size() >= 3) {
                    break;
                }
            }
        }
        //判断是否有表盘需要去显示
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no matches, the first network dials stand in: five network dials give the
                // first three, and two give both.
                if (dialEntities.size() < 1) {
                    NpLog.log("net没有内置表盘");
                    //如果设备上的表盘在网络上找不到一个相同的，就默认取前3个网络表盘
                    int maxSize = deviceNetAllDial.size();
                    if (maxSize >= 3) maxSize = 3;
                    if (maxSize > 0) {
                        dialEntities.addAll(deviceNetAllDial.subList(0, maxSize));
                    }
                } else {
                    NpLog.log("net有内置表盘");
                }

                int size = dialEntities.size();
                if (size >= 3) size = 3;
                NpLog.log("size = " + size);

                //图片比例
                float whScale = DialShowUtils.getDialWHScale();
                CYLog.log("whScale = " + whScale);
                for (int i = 0; i < size; i++) {
                    sketchImageView[i].setVisibility(View.VISIBLE);
                    //设置比例
                    ConstraintSet set = new ConstraintSet();
                    set.clone(cLLayout);
                    set.setDimensionRatio(sketchImageView[i].getId(), "" + whScale);
                    set.applyTo(cLLayout);
                    //只有非正方形的时候增加圆角
                    if (whScale != 1.0f){
                        sketchImageView[i].getOptions()
                                .setProcessor(new RoundRectImageProcessor(DensityUtils.dp2px(12)));
                    }
                    sketchImageView[i].displayImage(dialEntities.get(i).cover);
                }
                // The container is shown only when at least one preview was drawn.
                if (size > 0) {
                    ll_dial_list.setVisibility(View.VISIBLE);
                } else {
                    ll_dial_list.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Both teardown paths release the dialogs; the fields are nulled after the first call, so the
     * second does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        onDestroyReleaseDialog();
    }

    /**
     * The MAC of the last unbound device, also written to SpMap.setLastMac.
     */
    String lastMac;

    ConfirmDialog dialog = null;

    /**
     * Any confirm dialog still open is cancelled first, so only one unbind or other confirm prompt
     * shows at a time.
     */
    private void unBindDevice() {
        if (dialog != null) {
            dialog.cancel();
        }
        dialog = new ConfirmDialog(mActivity) {
            @Override
            protected void onSure() {
                // The MAC must be read before clearData runs, because SpMap.Device.clear() wipes
                // it and lastMac would otherwise stay unset.
                String mac = SpMap.Device.getMac();
                if (!TextUtils.isEmpty(mac)) {
                    lastMac = mac;
                    SpMap.setLastMac(lastMac);
                    //解绑后清空该设备的OTA传输标记
                    SpMap.JXOTACfg.setOTATransportSentMoreThan30(lastMac, false);
                }
                WristbandCommandManager.removeBTBond();//清空绑定信息
                //断开设备连接和移除绑定
                SpMap.Device.setAllowBtBind(false); //不允许手动绑定系统
                // Teardown is staggered. The device unbond command goes out first, the system bond
                // is removed 500 ms later, and 100 ms after that the manager unbinds, disconnects
                // and clears the stored Bluetooth MAC, about 600 ms in all. clearData below runs
                // right away, so the UI switches to the no-device state before these delayed
                // steps.
                handler.postDelayed(() -> {
                    BT30Helper.getInstance().btRemoveBond();
                    handler.postDelayed(() -> {
                        BtManager.getInstance().unBindDevice();
                        BtManager.getInstance().disConnectDevice();
                        SpMap.Device.setBtMac(null);//清空设备MAC地址
                    }, 100);
                }, 500);
                //清空UI数据
                clearData();
            }
        };
        dialog.message(pack.common.cy.R.string.sure_unbind_this_device);
    }


    /**
     * 清空设备数据
     */
    private void clearData() {
        // Wipes the stored device name, firmware and flags, the device preferences, the RAM
        // caches, the custom-dial and function preferences, then notifies GET_FUNCTION_LIST and
        // hides the device-specific rows.
        SpMap.setDeviceRealName("");//清除设备真实名称
        SpMap.setDeviceFirmware("");//清除缓存
        SpMap.setFitWinnerDev(false);

        SpMap.Device.clear();
        RAMCache.getInstance().clearDeviceInfoCache();
        RAMCache.getInstance().clearSportSyncFlag();
        SharedPrefereceCustomDial.clear();
        SharedPrefereceFunction.clear();
        ObjObserver.getInstance().notifyObj(ObjType.GET_FUNCTION_LIST);
        ll_dial_list.setVisibility(View.GONE);
        iv_new_firmware.setVisibility(View.GONE);
        llItemCustomDial.setVisibility(View.GONE);
        ll_games_list.setVisibility(View.GONE);
        rl_item_contacts.setVisibility(View.GONE);
        // Function flags go back to defaults before refreshAll, so updateFunctionItems reads the
        // default flags; with the name and MAC cleared, refreshAll shows the add-device panel, and
        // the scroll view returns to the top.
        BleHelper.getInstance().defaultFunction();
        BleHelper.getInstance().setJxReOTAAfterFailureScenes(false);
        refreshAll();
        nsv_had_device.scrollTo(0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onDestroyReleaseDialog();
    }

    /**
     * Cancels and nulls both dialogs; safe to call repeatedly because each step checks for null
     * first.
     */
    protected void onDestroyReleaseDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        if (findDialog != null) {
            findDialog.cancel();
            findDialog = null;
        }
    }

    /**
     * Request code for the system Bluetooth-enable prompt, matched in onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 111;

    private void jump2OpenBleSetting() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    /**
     * Only an accepted enable prompt continues to the scan page; a cancelled prompt leaves the
     * user here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                startActivity(ScanQrCodeActivity.class);
            }
        }
    }


    /**
     * The game client gets "zh" for a Chinese UI and "en" otherwise before the list is fetched.
     * Errors are ignored and leave the section as it was.
     */
    private void loadGameList() {
        if (LanguageUtil.isCN()) {
            SMGameClient.getInstance().setLanguage("zh");
        } else {
            SMGameClient.getInstance().setLanguage("en");
        }
        SMGameClient.getInstance().getGameList(new IGameListCallback() {
            @Override
            public void onSuccessFul(List<SMGameInfo> list) {
                CYLog.log("体感游戏 = " + new Gson().toJson(list));
                // A null list, or an activity that is gone, finishing or destroyed, ends the
                // callback before any view is touched.
                if (list == null) {
                    return;
                }
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                List<SMGameInfo> realList = new ArrayList<>();
                if (SpMap.Device.getDevType() == SpMap.Device.DevTypeRing) {
                    for (SMGameInfo smGameInfo : list) {
                        // Game ids are turned into strings before the contains check against the
                        // ring's hidden-id set; watches keep every game.
                        if (!GameHelper.getInstance().ringDeviceNotShowGameIds
                                .contains("" + smGameInfo.getGid())) {
                            realList.add(smGameInfo);
                        }
                    }
                } else {
                    realList.addAll(list);
                }
                getActivity().runOnUiThread(() -> {
                    // At most three previews are drawn. An empty list after filtering hides the
                    // whole section, even though updateFunctionItems had just shown it.
                    int maxSize = realList.size();
                    if (maxSize > 3) {
                        maxSize = 3;
                    }
                    for (int i = 0; i < maxSize; i++) {
                        game_show[i].setVisibility(View.VISIBLE);
                        game_show[i].displayImage(realList.get(i).getBackground());
                    }
                    if (maxSize < 1) {
                        ll_games_list.setVisibility(View.GONE);
                    }else{
                        ll_games_list.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onError(String s) {
            }
        });
    }

    /**
     * Shows or hides the three overlays together: shown blocks switch taps, hidden lets the
     * switches through.
     */
    private void setMaskViewShow(boolean isShow) {
        for (View v : ll_mask) {
            if (isShow) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The chosen index is saved as the user's hand and also sent to the device in a bright-screen
     * command, while the label updates right away. The picker opens with the stored hand
     * preselected.
     */
    private void pickerWearHabit() {
        if (singlePickerDialog == null) {
            singlePickerDialog = new SinglePickerDialog(getActivity());
        }
        singlePickerDialog.setOnSelectCallback(new SinglePickerDialog.OnSelectCallback() {
            @Override
            public void onSelect(int index, String text) {
                tv_wear_habit.setText(text);
                SpMap.setUserUseHand(index);//保存
                // 同步抬腕亮屏
                WristbandBrightScreen bScreen = new WristbandBrightScreen();
                bScreen.setEnable(RAMCache.getInstance().isBrightScreenEnable());
                // Picker index 0 maps to wear hand 1, and any other index maps to 2. The command
                // carries the cached enable state. Neither the hand-light switch nor its cached state is
                // changed here.
                if (index == SpMap.HAND_LEFT) {//left
                    bScreen.setWearHand(WristbandBrightScreen.HAND_LEFT);
                } else {
                    bScreen.setWearHand(WristbandBrightScreen.HAND_RIGHT);
                }
                //同步设置
                WristbandCommandManager.setBrightScreen(bScreen);
            }
        });
        singlePickerDialog.title(pack.common.cy.R.string.wear_habit).select(PickerBuilderUtils.getWearHabit(), SpMap.getUserUseHand());
    }

    /**
     * Refreshes the wear-habit label when the fragment comes back into view; the null check skips
     * it when the view field is not bound.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (tv_wear_habit != null) {
            tv_wear_habit.setText(PickerBuilderUtils.getWearHabit()[SpMap.getUserUseHand()]);
        }
    }
}
