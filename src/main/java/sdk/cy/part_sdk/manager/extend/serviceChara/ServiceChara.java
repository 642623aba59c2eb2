/*
 * Holds the UUID of a Bluetooth service together with the characteristic UUIDs used to write to it
 * and to receive from it; all three can be changed later through the setters.
 */
package sdk.cy.part_sdk.manager.extend.serviceChara;

import java.util.UUID;

public class ServiceChara {
    private UUID serviceUUid;
    private UUID charaWriteUUid;

    private  UUID charaReceiveUUid;

    public ServiceChara(UUID serviceUUid, UUID charaWriteUUid, UUID charaReceiveUUid) {
        this.serviceUUid = serviceUUid;
        this.charaWriteUUid = charaWriteUUid;
        this.charaReceiveUUid = charaReceiveUUid;
    }

    public UUID getCharaReceiveUUid() {
        return charaReceiveUUid;
    }

    public UUID getCharaWriteUUid() {
        return charaWriteUUid;
    }

    public UUID getServiceUUid() {
        return serviceUUid;
    }

    public void setCharaReceiveUUid(UUID charaReceiveUUid) {
        this.charaReceiveUUid = charaReceiveUUid;
    }

    public void setCharaWriteUUid(UUID charaWriteUUid) {
        this.charaWriteUUid = charaWriteUUid;
    }

    public void setServiceUUid(UUID serviceUUid) {
        this.serviceUUid = serviceUUid;
    }

    /**
     * Two-argument form for a service that writes and receives on one characteristic: the same
     * UUID is stored as both the write and the receive characteristic.
     */
    public ServiceChara(UUID serviceUUid, UUID charaUUid) {
        this.serviceUUid = serviceUUid;
        this.charaWriteUUid = charaUUid;
        this.charaReceiveUUid = charaUUid;
    }

}
