/*
 * Abstract base for one Bluetooth LE connection to a wristband. Subclasses supply the connect,
 * disconnect, send and read operations. The base keeps a list of configured service/characteristic
 * sets, and the first entry in that list decides the active service, write and receive UUIDs that
 * subclasses read from the protected fields. The file-transfer UUIDs are set once from
 * WristbandUuid when the object is built. The callback given to the constructor is kept and handed
 * out through getIntelMutualCallback.
 */
package sdk.cy.part_sdk.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.core.IntelMutualCallback;
import sdk.cy.part_sdk.manager.core.WristbandUuid;
import sdk.cy.part_sdk.manager.extend.serviceChara.ServiceChara;

public abstract class BaseConnService {
    /**
     * 外设 服务 的 UUID
     */
    protected UUID serviceUUID = null;
    /**
     * 写的 Characteristic 的 UUID
     */
    protected UUID charaWriteUUID = null;
    /**
     * 读的 Characteristic 的 UUID
     */
    protected UUID charaReceiveUUID = null;

    /**
     * 文件管理的服务和特征
     */
    protected UUID fileTransServiceUUID = WristbandUuid.getFileTransServiceUUID();
    /**
     * 文件管理的服务里面 的通知服务 特征值
     */
    protected UUID fileTransNotifyUUID = WristbandUuid.getFileTransNotifyUUID();


    /**
     * 已配置的服务和特征，第一个为当前使用的
     */
    protected List<ServiceChara> serviceCharas = new ArrayList<>();

    /**
     * 蓝牙连接广播(的)状态接口
     */
    protected IntelMutualCallback intelMutualCallback;

    public BaseConnService(IntelMutualCallback intelMutualCallback) {
        this.intelMutualCallback = intelMutualCallback;
    }


    /**
     * Copies the UUIDs of the first configured entry into the active fields. If the list is empty,
     * the fields keep their previous values and are not reset to null.
     */
    private void updateCharaUUIDs() {
        CYLog.log("serviceCharacteristicsList.size = "+ serviceCharas);
        if (serviceCharas.size() > 0) {
            ServiceChara serviceChara = serviceCharas.get(0);
            serviceUUID = serviceChara.getServiceUUid();
            charaWriteUUID = serviceChara.getCharaWriteUUid();
            charaReceiveUUID = serviceChara.getCharaReceiveUUid();
        }
    }

    /**
     * 配置服务和特征
     * @param serviceChara  服务和特征
     * @param isKeepOld     是否保留原来的服务和特征
     */
    public void cfgUUID(ServiceChara serviceChara,boolean isKeepOld) {
        // With isKeepOld false, the list is emptied first, so the new entry becomes index 0 and
        // its UUIDs become active. With true, the entry is appended: if one entry already exists,
        // the active UUIDs stay those of the earlier first entry.
        if (!isKeepOld) {
            serviceCharas.clear();
        }
        serviceCharas.add(serviceChara);
        updateCharaUUIDs();
    }

    public void connectDevice(String btMac) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // An address string that is not a valid Bluetooth MAC makes getRemoteDevice throw
        // IllegalArgumentException before the abstract overload is reached.
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(btMac);
        connectDevice(device);
    }

    public abstract void connectDevice(BluetoothDevice device);

    public abstract void disConnectDevice();

    public abstract boolean isBLEConnected();

    public abstract void onConnectState(BtConnState btConnState);

    public abstract void sendByByte(UUID serviceUuid, UUID characteristicUuid, byte[] data);

    public abstract void sendByString(UUID serviceUuid, UUID characteristicUuid, String data);

    public abstract void sendByByte(byte[] data);

    public abstract void sendByString(String data);

    public abstract void readData(UUID serviceUuid, UUID characteristicUuid);

    public IntelMutualCallback getIntelMutualCallback() {
        return intelMutualCallback;
    }
}
