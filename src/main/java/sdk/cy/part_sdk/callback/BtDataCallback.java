/*
 * Listener receiving BtData, or a timeout identified by an untyped object.
 */
package sdk.cy.part_sdk.callback;

import sdk.cy.part_data.data.BtData;

public interface BtDataCallback {

    void onGetData(BtData data);

    void onTimeOut(Object name);

}
