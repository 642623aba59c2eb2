/*
 * Events a connection service reports back to the manager: state changes, received data, MTU
 * changes, unsupported devices and command timeouts.
 */
package sdk.cy.part_sdk.manager.core;

import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.uuid.BtServiceCharacteristicUUID;

public interface IntelMutualCallback {
    void onConnectedStateChange(BtConnState btDeviceState);

    void onDataReceive(BtServiceCharacteristicUUID uuidService, byte[] receData);

    void onMtuChange(int mtu);

    void notSupport();

    void onTimeOut(byte[] cmd, Object obj);
}
