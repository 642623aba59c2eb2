/*
 * Adapts the Nordic BLE library's failure callback so subclasses learn which characteristic UUID
 * and payload the failed request carried, plus the library's status code. The device argument is
 * dropped.
 */
package sdk.cy.part_bt.core.conn.nordic.callbacks;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

import no.nordicsemi.android.ble.callback.FailCallback;

/**
 * 请求失败的回调，带上特征 UUID 和数据
 */
public abstract class NpFailCallback implements FailCallback {
    private final UUID charUUID;
    private final byte[] value;

    public NpFailCallback(UUID charUUID, byte[] value) {
        this.charUUID = charUUID;
        this.value = value;
    }

    @Override
    public void onRequestFailed(BluetoothDevice device, int status) {
        onRequestFailed(charUUID, value, status);
    }

    public abstract void onRequestFailed(UUID charUUID, byte[] value, int status);
}
