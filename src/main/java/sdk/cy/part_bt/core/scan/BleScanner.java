/*
 * Runs one system BLE scan shared by all registered listeners. Each result becomes a BleDevice,
 * passes the optional filter, and then goes to every listener. The scan flag blocks a second start
 * and a stop when nothing is running, and a scan failure clears it. Listeners sit in a
 * copy-on-write list, so they may unregister during delivery.
 */
package sdk.cy.part_bt.core.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sdk.cy.part_bt.device.BleDevice;

/**
 * 低功耗蓝牙扫描，基于系统的 BluetoothLeScanner
 */
public class BleScanner {
    private static BleScanner instance = new BleScanner();
    private final List<ScanListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Null lets every scanned device through.
     */
    private BleDeviceFilter<BleDevice> bleDeviceFilter;
    private BluetoothLeScanner scanner;
    private boolean scan = false;

    private BleScanner() {
    }

    public static BleScanner getInstance() {
        return instance;
    }

    public boolean isScan() {
        return scan;
    }

    public void setBleDeviceFilter(BleDeviceFilter<BleDevice> bleDeviceFilter) {
        this.bleDeviceFilter = bleDeviceFilter;
    }

    public void registerScanListener(ScanListener listener) {
        // Null and repeat registrations are ignored, so each listener gets every result once.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterScanListener(ScanListener listener) {
        listeners.remove(listener);
    }

    public void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Already scanning, no adapter and Bluetooth off all return silently, without any
        // callback.
        if (scan || adapter == null || !adapter.isEnabled()) return;
        scanner = adapter.getBluetoothLeScanner();
        // The scanner can be null; the flag then stays false, so a later call can retry.
        if (scanner == null) return;
        scan = true;
        scanner.startScan(scanCallback);
    }

    public void stopScan() {
        if (!scan) return;
        // The flag is cleared first, so isScan reads false even when the system stop is skipped.
        scan = false;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // 蓝牙已关闭时系统已停止扫描
        if (scanner != null && adapter != null && adapter.isEnabled()) scanner.stopScan(scanCallback);
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // The advertised name wins; the cached device name fills in when the record has none.
            String name = result.getScanRecord() == null ? null : result.getScanRecord().getDeviceName();
            if (TextUtils.isEmpty(name)) name = device.getName();
            BleDevice bleDevice = new BleDevice(name, device.getAddress());
            bleDevice.setScanBytes(result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
            bleDevice.setRssi(result.getRssi());
            if (bleDeviceFilter != null && !bleDeviceFilter.filter(bleDevice)) return;
            for (ScanListener listener : listeners) listener.onScan(bleDevice);
        }

        @Override
        public void onScanFailed(int errorCode) {
            scan = false;
            for (ScanListener listener : listeners) listener.onFailure(errorCode);
        }
    };
}
