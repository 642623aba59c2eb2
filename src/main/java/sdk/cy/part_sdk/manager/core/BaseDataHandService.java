/*
 * Base for handlers that turn raw characteristic bytes into a BtData subtype; onReceiveData
 * returns false unless it is overridden.
 */
package sdk.cy.part_sdk.manager.core;

import java.util.UUID;

import sdk.cy.part_data.data.BtData;

public abstract class BaseDataHandService<T extends BtData> {
    public boolean onReceiveData(UUID uuidService, UUID uuidChara, byte[] data) {
        return false;
    }

    public abstract T onHandReceiveData(UUID uuidService, UUID uuidChara, byte[] data);
}
