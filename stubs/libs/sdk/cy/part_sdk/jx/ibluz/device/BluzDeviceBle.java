package sdk.cy.part_sdk.jx.ibluz.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.util.UUID;

import sdk.cy.part_bt.core.conn.nordic.BleAbsConnManager;

/**
 * Stand-in for the JX chip vendor's BLE data-channel connector (no registry serves it). It moves
 * bytes over a FIFO pair of characteristics through the SDK's own BleAbsConnManager: writes go to
 * CHARACTERISTIC_WRITE_FIFO, notifications of CHARACTERISTIC_READ_FIFO are handed to the listener.
 * The UUIDs are this stand-in's own choice; the stand-in watch offers the same pair.
 */
public class BluzDeviceBle {
    public static final UUID SERVICE_FIFO = UUID.fromString("4d34111e-39a4-4d7e-a172-c3caabb2ce31");
    public static final UUID CHARACTERISTIC_WRITE_FIFO = UUID.fromString("cc39493e-d1ae-44cb-884e-52926989c492");
    public static final UUID CHARACTERISTIC_READ_FIFO = UUID.fromString("eb7c3e85-9179-45b8-bc51-c2c219f4440d");

    /** What the OTA manager hears from the data channel. */
    public interface DataListener {
        void onReceive(byte[] data);

        void onWritten();
    }

    private static BluzDeviceBle instance;
    private BleAbsConnManager connManager;
    private BluetoothGatt gatt;
    private DataListener listener;
    private int mtu = 23;
    private boolean autoConnectDataChanel = true;
    private boolean channelOpen = false;

    private BluzDeviceBle() {
    }

    public static synchronized BluzDeviceBle getInstance(Context context) {
        if (instance == null) instance = new BluzDeviceBle();
        return instance;
    }

    public void setDataListener(DataListener listener) {
        this.listener = listener;
    }

    public void setAutoConnectDataChanel(boolean auto) {
        autoConnectDataChanel = auto;
    }

    /** A new link: the data channel must be opened again. */
    public void connectBleSuccess() {
        channelOpen = false;
    }

    public void setBleAbsConnManager(BleAbsConnManager connManager, BluetoothGatt gatt) {
        this.connManager = connManager;
        this.gatt = gatt;
        if (autoConnectDataChanel) openDataChannel();
    }

    public void resetFlag() {
        channelOpen = false;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    /** Bytes one write may carry. */
    public int getPayloadSize() {
        return mtu - 3;
    }

    /** Enables the FIFO notifications once per link; false when the watch has no FIFO pair. */
    public boolean openDataChannel() {
        BluetoothGattCharacteristic read = find(CHARACTERISTIC_READ_FIFO);
        if (read == null || connManager == null) return false;
        if (!channelOpen) {
            connManager.setCharacteristicNotificationCallback(read);
            connManager.enableNotification(read);
            channelOpen = true;
        }
        return true;
    }

    public boolean write(byte[] data) {
        BluetoothGattCharacteristic write = find(CHARACTERISTIC_WRITE_FIFO);
        if (write == null || connManager == null) return false;
        write.setValue(data);
        write.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        connManager.write(write);
        return true;
    }

    /** A FIFO notification arrived: its value is on the characteristic. */
    public void onChange() {
        BluetoothGattCharacteristic read = find(CHARACTERISTIC_READ_FIFO);
        if (read != null && listener != null) listener.onReceive(read.getValue());
    }

    /** The last FIFO write went out. */
    public void onWrite() {
        if (listener != null) listener.onWritten();
    }

    private BluetoothGattCharacteristic find(UUID uuid) {
        BluetoothGattService service = gatt == null ? null : gatt.getService(SERVICE_FIFO);
        return service == null ? null : service.getCharacteristic(uuid);
    }
}
