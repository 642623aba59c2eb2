/*
 * Pairs a service UUID with a characteristic UUID, set once at construction and read back through
 * two getters.
 */
package sdk.cy.part_sdk.uuid;

import java.util.UUID;

public class BtServiceCharacteristicUUID {
    // Service唯一标识符
    private UUID serviceUUID;
    //特征标识符
    private UUID characteristicUUID;

    /**
     * Stores both values exactly as passed, with no null check; without setters, the pair cannot
     * change afterwards.
     */
    public BtServiceCharacteristicUUID(UUID serviceUUID, UUID characteristicUUID) {
        this.serviceUUID = serviceUUID;
        this.characteristicUUID = characteristicUUID;
    }

    public UUID getCharacteristicUUID() {
        return characteristicUUID;
    }

    public UUID getServiceUUID() {
        return serviceUUID;
    }
}
