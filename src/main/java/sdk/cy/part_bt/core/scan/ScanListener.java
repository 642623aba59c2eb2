/*
 * Receives each filtered BleDevice from BleScanner, or a scan error code.
 */
package sdk.cy.part_bt.core.scan;

import sdk.cy.part_bt.device.BleDevice;

/**
 * 扫描监听
 */
public interface ScanListener {

    void onScan(BleDevice bleDevice);

    void onFailure(int errorCode);
}
