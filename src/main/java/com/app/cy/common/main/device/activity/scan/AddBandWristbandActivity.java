/*
 * Scans for nearby BLE watches and rings and lets the user bind one. Once location and Bluetooth
 * permissions are granted, verifyCanScanDevice makes sure Bluetooth and location are on, prompting
 * otherwise. onceScan then starts a scan that stops itself after 30 seconds. Scan results reach
 * the main thread through handlerScan, which lists each MAC once, sorted by signal strength.
 * Confirming a row stores the device in SpMap, closes the screen and hands the device to BtManager
 * to bind and connect.
 */
package com.app.cy.common.main.device.activity.scan;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.ble.DbDataUtils;
import com.app.cy.common.ble.MyDeviceFilter;
import com.app.cy.common.main.ring.sleep.RingWearInfoActivity;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.permission.core.CyPermissionInfo;
import com.app.cy.mtkwatch.permission.core.CyPermissionRequester;
import com.app.cy.mtkwatch.permission.cyImpl.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import npBase.BaseCommon.util.log.LogUtil;
import npBase.BaseCommon.util.phone.PhoneFunctionUtil;

import npLog.nopointer.core.NpLog;

import pack.common.cy.R;
import pack.common.cy.dialog.ConfirmDialog;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_bt.core.scan.BleScanner;
import sdk.cy.part_bt.core.scan.ScanListener;
import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.manager.core.BtManager;

public class AddBandWristbandActivity extends TitleActivity implements ScanListener {

    @BindView(R.id.iv_scan_view)
    ImageView iv_scan_view;

    @BindView(R.id.btn_add_device)
    Button btn_add_device;

    @BindView(R.id.rv_device_list)
    RecyclerView rv_device_list;

    @BindView(R.id.ll_scan_anim)
    View ll_scan_anim;

    @BindView(R.id.ll_device_list)
    View ll_device_list;

    private WristbandListAdapter wristbandListAdapter;
    /**
     * The same list is given to the adapter, and it is changed only on the main thread, by
     * onceScan and handlerScan.
     */
    private ArrayList<BleDevice> deviceArrayList = new ArrayList<>();
    private BleScanner bleScaner = BleScanner.getInstance();
    /**
     * MACs already listed, used to drop repeat advertisements from the same device.
     */
    private HashSet<String> scanMacList = new HashSet<>();
    /**
     * Tracks whether the user expects a scan to be running; toggleScan flips it and the 30-second
     * stop clears it.
     */
    private boolean isScan = false;
    /**
     * Set when the user is sent to location settings, so onResume knows to check again and rescan
     * on return.
     */
    private boolean hadRequestGpsOpen = false;
    private ValueAnimator scanAnimator;

    /**
     * Message codes for handlerScan: a found device, the timed stop, and the delayed scanner
     * start.
     */
    private final static int MSG_SCAN_DEVICE = 1;
    private final static int MSG_STOP_SCAN = 2;
    private final static int MSG_START_SCAN = 3;
    private static final int REQUEST_ENABLE_BT = 111;

    @Override
    public int loadLayout() {
        return R.layout.activity_band_wristband_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.add_device);
        rv_device_list.setLayoutManager(new LinearLayoutManager(this));
        wristbandListAdapter = new WristbandListAdapter(getBaseContext(), deviceArrayList) {
            @Override
            protected void onItemClick(BleDevice bleDevice, int position, boolean isRingDevList) {
                showBindDeviceDialog(position, isRingDevList);
            }
        };
        rv_device_list.setAdapter(wristbandListAdapter);
        btn_add_device.setOnClickListener(v -> toggleScan());
        CyPermissionInfo cyPermissionInfo;
        cyPermissionInfo = createPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        cyPermissionInfo.setMessage(getResources().getString(R.string.permission_ble_scan));
        // From API 31 (above R), the request also needs the Bluetooth scan, connect and advertise
        // permissions, and it replaces the location-only request and its message.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            cyPermissionInfo = createPermission(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            cyPermissionInfo.setMessage(getResources().getString(R.string.permission_ble_scan_31));
        }
        basePermissionService.setPermissionInfo(cyPermissionInfo);
        CyPermissionRequester.requestPermission(basePermissionService, this, new PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean grantedAll) {
                // Any denied permission closes the screen, since scanning cannot go on.
                if (!grantedAll) {
                    finish();
                    return;
                }
                if (verifyCanScanDevice()) {
                    onceScan();
                }
            }

            @Override
            public void onDisagree() {
                finish();
            }
        });
    }

    private void playAnim() {
        //顺时针
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        // One full turn every 2000 ms at constant speed, repeated until cancelled.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 360);
        scanAnimator = animator;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                iv_scan_view.setRotation(value);
            }
        });
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hadRequestGpsOpen) {
            // Cleared before checking, so only the first resume after the settings trip rescans.
            hadRequestGpsOpen = false;
            if (verifyCanScanDevice()) {
                onceScan();
            }
        }
    }

    /**
     * 单次 触发扫描
     */
    private void onceScan() {
        // The lists are cleared even if the checks below fail, so a declined prompt leaves an
        // empty list.
        scanMacList.clear();
        deviceArrayList.clear();
        wristbandListAdapter.notifyDataSetChanged();
        if (!verifyCanScanDevice()) {
            return;
        }
        // Drops the running scan and its pending messages before a new start.
        if (bleScaner.isScan()) {
            stopSearch();
        }
        isScan = true;
        bleScaner.setBleDeviceFilter(MyDeviceFilter.getInstance());
        startSearch();
        playAnim();
        wristbandListAdapter.notifyDataSetChanged();
        // Restarts the auto stop: 30 * 1000 = 30000 ms from this call.
        handlerScan.removeMessages(MSG_STOP_SCAN);
        handlerScan.sendEmptyMessageDelayed(MSG_STOP_SCAN, 30 * 1000);
    }

    @Override
    public void onScan(BleDevice bleDevice) {
        // This may arrive off the main thread; the handler, created on the main thread, moves the
        // device there before any list or view is touched.
        handlerScan.sendMessage(handlerScan.obtainMessage(MSG_SCAN_DEVICE, bleDevice));
    }

    private ConfirmDialog confirmDialog = null;

    private void showBindDeviceDialog(int position, boolean isRingDevList) {
        BleDevice bleDevice = deviceArrayList.get(position);
        String tip = getResources().getString(R.string.sure_bind);
        // One dialog is reused, and each call replaces its message and confirm callback with this
        // device's.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.message(tip + bleDevice.getName());
        confirmDialog.setOnConfirmCallback(new ConfirmDialog.OnConfirmCallback() {
            @Override
            protected void onSure() {
                CYLog.logAndSave("搜索设备页面 绑定了设备" + bleDevice.getMac() + " / " + bleDevice.getName());
                // Stops scanning before saving so no further results change the list while
                // binding.
                stopSearch();
                SpMap.setFitWinnerDev(MyDeviceFilter.isFitWinnerDevice(bleDevice));
                SpMap.Device.setName(bleDevice.getName());
                SpMap.Device.setMac(bleDevice.getMac());
                // Both the MAC and the BT MAC are stored as the scanned device's address.
                SpMap.Device.setBtMac(bleDevice.getMac());
                if (isRingDevList) {
                    SpMap.Device.setDevType(SpMap.Device.DevTypeRing);
                } else {
                    SpMap.Device.setDevType(SpMap.Device.DevTypeWatch);
                }
                // The raw advertisement bytes are saved as a hex string.
                String advData = BtDataUtil.byte2HexStr(bleDevice.getScanBytes());
                SpMap.Device.setAdvData(advData);

                //可能更换了手表
                SpMap.Device.doBindAction();
                String lastMac = SpMap.getLastMac();
                // Recent data is wiped only when a stored last MAC exists and differs from this
                // one. The comparison ignores case, so "aa:bb" and "AA:BB" count as the same.
                if (!TextUtils.isEmpty(lastMac) && !lastMac.equalsIgnoreCase(bleDevice.getMac())) {
                    DbDataUtils.clearLast7DaysData();
                }
                if (SpMap.Device.getDevType() == SpMap.Device.DevTypeRing) {
                    startActivity(RingWearInfoActivity.class);
                }
                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_DEVICE);
                // Binding and connecting are started after finish; finish only schedules the
                // destroy, so these calls still run.
                finish();
                BtManager.getInstance().bindDevice(bleDevice);
                BtManager.getInstance().connectDevice(bleDevice.getMac());
            }

            @Override
            protected void onCancel() {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops delivery of scan results while the screen is hidden; only startSearch registers
        // the listener again.
        bleScaner.unRegisterScanListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopSearch();
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        // Drops every pending message, including a delayed start or stop, before scanMacList is
        // nulled below.
        handlerScan.removeCallbacksAndMessages(null);
        bleScaner.unRegisterScanListener(this);
        if (scanMacList != null) {
            scanMacList.clear();
            scanMacList = null;
        }
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.cancel();
            }
            confirmDialog = null;
        }
    }

    private Handler handlerScan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message already queued while the screen closes is ignored, which also keeps it
            // from reaching the nulled scanMacList.
            if (AddBandWristbandActivity.this.isFinishing() || AddBandWristbandActivity.this.isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case MSG_SCAN_DEVICE:
                    if (msg.obj == null) {
                        return;
                    }
                    BleDevice bleDevice = null;
                    bleDevice = (BleDevice) msg.obj;
                    if (bleDevice == null) {
                        return;
                    }
                    // The first device found swaps the scanning animation for the list.
                    ll_scan_anim.setVisibility(View.GONE);
                    ll_device_list.setVisibility(View.VISIBLE);
                    LogUtil.i("debug==扫描到了设备==>" + bleDevice.toString());
                    if (!scanMacList.contains(bleDevice.getMac())) {
                        scanMacList.add(bleDevice.getMac());
                        deviceArrayList.add(bleDevice);
                        // Strongest signal first: compare(-40, -70) returns -70 - (-40) = -30, so
                        // the -40 device comes first.
                        Collections.sort(deviceArrayList, new Comparator<BleDevice>() {
                            @Override
                            public int compare(BleDevice o1, BleDevice o2) {
                                return o2.getRssi() - o1.getRssi();
                            }
                        });
                        wristbandListAdapter.notifyDataSetChanged();
                    }
                    break;
                case MSG_STOP_SCAN:
                    // Timed stop: clears isScan so the next button press starts a new scan.
                    isScan = false;
                    stopSearch();
                    break;
                case MSG_START_SCAN:
                    bleScaner.startScan();
                    break;
            }
        }
    };

    @Override
    public void onFailure(int errorCode) {
    }

    private void jump2OpenBleSetting() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NpLog.log("onActivityResult==>" + requestCode + "/" + resultCode);
        // An OK result for the Bluetooth request or for request code 1234 rechecks and scans.
        // Every other result closes the screen, including a refusal to turn Bluetooth on.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_ENABLE_BT || requestCode == 1234)) {
            if (verifyCanScanDevice()) {
                onceScan();
            }
        } else {
            finish();
        }
    }

    private void dialogForLocation() {
        new ConfirmDialog(this) {
            @Override
            protected void onSure() {
                // The flag is set before leaving so onResume rescans when the user returns from
                // location settings.
                hadRequestGpsOpen = true;
                PhoneFunctionUtil.jump2LocationSetting(AddBandWristbandActivity.this);
            }

            @Override
            protected void onCancel() {
                super.onCancel();
                finish();
            }
        }.message(R.string.open_gps_for_ble);
    }

    /**
     * 判断手机的定位、蓝牙是否打开
     */
    private boolean verifyCanScanDevice() {
        // Bluetooth is checked before location, so at most one prompt appears per call. Each
        // failing check starts its prompt and returns false, and the scan resumes from
        // onActivityResult or onResume.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            NpLog.log("debug==没有打开蓝牙 ，请求");
            jump2OpenBleSetting();
            return false;
        }
        if (!PhoneFunctionUtil.isLocationModeOpenWith23(this)) {
            NpLog.log("debug==没有打开位置 ，请求");
            dialogForLocation();
            return false;
        }
        NpLog.log("debug==可以扫描设备了吗");
        return true;
    }


    private void toggleScan() {
        // Flips first, so a press while scanning stops the scan and a press while idle starts a
        // fresh one.
        isScan = !isScan;
        if (isScan) {
            onceScan();
        } else {
            stopSearch();
        }
    }

    /**
     * 停止扫描
     */
    private void stopSearch() {
        CYLog.log("stopSearch");
        // Unregisters first so no result arrives after stopping. Also drops the pending auto-stop
        // and any pending start.
        bleScaner.unRegisterScanListener(this);
        handlerScan.removeMessages(MSG_STOP_SCAN);
        handlerScan.removeMessages(MSG_START_SCAN);
        bleScaner.stopScan();
    }

    private void startSearch() {
        CYLog.log("startSearch");
        bleScaner.registerScanListener(this);
        // Registers the listener now but starts the scanner 600 ms later; removing any pending
        // start keeps only one queued.
        handlerScan.removeMessages(MSG_START_SCAN);
        handlerScan.sendEmptyMessageDelayed(MSG_START_SCAN, 600);
    }

}
