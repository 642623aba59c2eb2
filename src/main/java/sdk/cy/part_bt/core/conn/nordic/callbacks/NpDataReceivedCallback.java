/*
 * Adapts the Nordic BLE library's data-received callback so subclasses get the characteristic
 * bound at construction, the raw bytes and a status. The device argument is dropped and the status
 * is always GATT_SUCCESS, so one instance serves one characteristic.
 */
package sdk.cy.part_bt.core.conn.nordic.callbacks;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * 收到数据的回调，带上数据所在的特征
 */
public abstract class NpDataReceivedCallback implements DataReceivedCallback {
    private final BluetoothGattCharacteristic characteristic;

    public NpDataReceivedCallback(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        onDataReceived(characteristic, data.getValue(), BluetoothGatt.GATT_SUCCESS);
    }

    public abstract void onDataReceived(BluetoothGattCharacteristic characteristic, byte[] data, int status);
}
