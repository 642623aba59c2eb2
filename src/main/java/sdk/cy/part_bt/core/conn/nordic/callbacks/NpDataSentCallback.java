/*
 * Adapts the Nordic BLE library's data-sent callback so subclasses get the characteristic bound at
 * construction plus the raw sent bytes. The device argument is dropped, so one instance serves one
 * characteristic.
 */
package sdk.cy.part_bt.core.conn.nordic.callbacks;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.data.Data;

/**
 * 数据已发出的回调，带上发送用的特征
 */
public abstract class NpDataSentCallback implements DataSentCallback {
    private final BluetoothGattCharacteristic characteristic;

    public NpDataSentCallback(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    @Override
    public void onDataSent(BluetoothDevice device, Data data) {
        onDataSent(characteristic, data.getValue());
    }

    public abstract void onDataSent(BluetoothGattCharacteristic characteristic, byte[] data);
}
