/*
 * Shows a camera preview that decodes QR codes. When a code carries name and mac parameters, it
 * stores that device as the bound watch, binds and connects it through the BT manager, tells
 * observers to refresh the device view, and closes. The scan library calls onScanResultCallback
 * for each decode. getQrCodeContent validates the text and calls codeParameter, which sets the
 * bleDevice field that the callback then reads. The camera helper is created in initView and
 * released in onDestroy, and the flash icon toggles the torch.
 */
package com.app.cy.common.main.device.activity.scan;

import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;
import android.view.View;

import androidx.camera.view.PreviewView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.ble.DbDataUtils;
import com.app.cy.common.sp.SpMap;
import com.google.zxing.Result;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.king.zxing.ViewfinderView;

import java.util.HashMap;
import java.util.Map;

import npLog.nopointer.core.NpLog;

import pack.common.cy.R;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_bt.device.BleDevice;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.manager.core.BtManager;

public class ScanQrCodeActivity extends TitleActivity implements CameraScan.OnScanResultCallback {
    private PreviewView previewView;
    private ViewfinderView viewfinderView;
    private View ivFlash;
    private CameraScan mCameraScan;

    @Override
    protected int loadLayout() {
        return com.app.cy.mtkwatch.R.layout.activity_scan_qrcode;
    }

    @Override
    protected void initView() {
        super.initView();
        /*设置标题栏*/
        titleBar.setBackgroundColor(0x00FFFFFF);
        titleBar.setLeftImage(R.mipmap.ico_back_black);
        /*初始化扫码库*/
        previewView = findViewById(com.app.cy.mtkwatch.R.id.previewView);
        viewfinderView = findViewById(com.app.cy.mtkwatch.R.id.viewfinderView);
        ivFlash = findViewById(com.app.cy.mtkwatch.R.id.ivFlash);
        ivFlash.setOnClickListener(v -> toggleTorchState());
        //创建相机辅助类
        mCameraScan = new DefaultCameraScan(this, previewView);
        //设置分析结果回调
        mCameraScan.setOnScanResultCallback(this).setVibrate(false).startCamera();
    }

    @Override
    protected void onDestroy() {
        // Releases the camera before the activity is torn down.
        mCameraScan.release();
        super.onDestroy();
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        NpLog.log("扫码结果result = " + result.getText());
        boolean isCodeContentScan = getQrCodeContent(result.getText());
        if (isCodeContentScan) {
            String lastMac = SpMap.getLastMac();
            // Past data is cleared only when a different watch was stored before. An empty stored
            // MAC, as on a first bind, skips clearing, and case is ignored, so "aa:bb…" matches
            // "AA:BB…".
            if (!TextUtils.isEmpty(lastMac) && !lastMac.equalsIgnoreCase(bleDevice.getMac())) {
                DbDataUtils.clearLast7DaysData();
            }

            CYLog.logAndSave("扫描方式绑定连接,就不是fitwinner设备了");
            CYLog.logAndSave("扫码绑定页面 绑定了设备" + bleDevice.getMac() + " / " + bleDevice.getName());

            SpMap.setFitWinnerDev(false);
            {
                SpMap.Device.setName(bleDevice.getName());
                SpMap.Device.setMac(bleDevice.getMac());
                SpMap.Device.setBtMac(bleDevice.getMac());
                // The device came from a QR code rather than a BLE scan, so there is no
                // advertising data to store.
                SpMap.Device.setAdvData(null);
                SpMap.Device.setDevType(SpMap.Device.DevTypeWatch);
                // Runs after every device field has been written, so the bind action sees the new
                // values.
                SpMap.Device.doBindAction();
                //扫码-二维码绑定
                BtManager.getInstance().bindDevice(bleDevice);
                // Binds first, then connects by MAC, then notifies observers before closing the
                // screen.
                BtManager.getInstance().connectDevice(bleDevice.getMac());
                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_DEVICE);
                finish();
            }
        }

        return !isCodeContentScan;
    }


    /**
     * Returns true only when codeParameter produced a bleDevice. While the loading dialog is
     * showing, it returns false silently, so decodes that arrive during that time are ignored
     * without a message.
     */
    private boolean getQrCodeContent(String codeContent) {
        if (msgLoadingDialog != null && msgLoadingDialog.isShowing())
            return false;
        if (TextUtils.isEmpty(codeContent)) {
            showMsg(R.string.this_device_not_support_scan);
            return false;
        }
        // This is only a substring pre-check anywhere in the text; codeParameter does the real
        // parsing.
        if (codeContent.contains("name=") && codeContent.contains("mac=")) {
            codeParameter(codeContent);
            if (bleDevice == null) {
                showMsg(R.string.this_device_not_support_scan);
                return false;
            }
            return true;
        } else {
            showMsg(R.string.this_device_not_support_scan);
            return false;
        }
    }

    private BleDevice bleDevice;

    /**
     * Parses the query part of the code. For example, "x?name=W1&mac=A1B2C3D4E5F6" gives parts[1]
     * "name=W1&mac=A1B2C3D4E5F6" and the map {name=W1, mac=A1B2C3D4E5F6}. The 12 hex digits are
     * converted to bytes and passed to getRemoteDevice, whose address becomes the device MAC.
     */
    private void codeParameter(String code) {
        // The field is reset first, so any early return leaves it null, which getQrCodeContent
        // reports as unsupported.
        bleDevice = null;
        String[] parts = code.split("\\?");
        if (parts.length < 2) {
            return;
        }
        String[] array = parts[1].split("&");
        Map<String, String> map = new HashMap<>();
        for (String str : array) {
            // A pair without a value is skipped, a value containing "=" keeps only the text before
            // its second "=", and for a repeated key the last one wins.
            String[] keyValue = str.split("=");
            if (keyValue.length < 2) {
                continue;
            }
            map.put(keyValue[0], keyValue[1]);
        }
        String name = map.get("name");
        String mac = map.get("mac");
        // Only the MAC is required, and it must be exactly 12 hex digits with no separators. The
        // name may stay null.
        if (mac == null || !mac.matches("[0-9A-Fa-f]{12}")) {
            return;
        }
        String macAddress = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(BtDataUtil.hexStr2Byte(mac)).getAddress();
        bleDevice = new BleDevice(name, macAddress);
    }

    /**
     * Reads the current torch state and flips it, and the icon's selected state mirrors the new
     * state.
     */
    protected void toggleTorchState() {
        if (mCameraScan != null) {
            boolean isTorch = mCameraScan.isTorchEnabled();
            mCameraScan.enableTorch(!isTorch);
            if (ivFlash != null) {
                ivFlash.setSelected(!isTorch);
            }
        }
    }
}
