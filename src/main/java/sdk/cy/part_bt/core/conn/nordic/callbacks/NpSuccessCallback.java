/*
 * Adapts the Nordic BLE library's request-completed callback so subclasses receive the
 * characteristic and payload given at construction. The device argument is dropped, so each
 * instance is tied to one request.
 */
package sdk.cy.part_bt.core.conn.nordic.callbacks;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import no.nordicsemi.android.ble.callback.SuccessCallback;

/**
 * 请求完成的回调，带上特征和写入的数据
 */
public abstract class NpSuccessCallback implements SuccessCallback {
    private final BluetoothGattCharacteristic characteristic;
    private final byte[] data;

    public NpSuccessCallback(BluetoothGattCharacteristic characteristic, byte[] data) {
        this.characteristic = characteristic;
        this.data = data;
    }

    @Override
    public void onRequestCompleted(BluetoothDevice device) {
        onRequestCompleted(characteristic, data);
    }

    public abstract void onRequestCompleted(BluetoothGattCharacteristic characteristic, byte[] data);
}
