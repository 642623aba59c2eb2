package sdk.cy.part_bt.core.conn.nordic.callbacks;

import no.nordicsemi.android.ble.BleManagerCallbacks;

/**
 * Nordic 连接管理的回调
 */
public interface NpBleCallback extends BleManagerCallbacks {
}
