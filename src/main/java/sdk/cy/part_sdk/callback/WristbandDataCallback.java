/*
 * Listener receiving WristbandData, or a WristbandTimeout object when a timeout is reported.
 */
package sdk.cy.part_sdk.callback;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;

public interface WristbandDataCallback {

    void onGetData(WristbandData data);

    void onTimeOut(WristbandTimeout timeout);

}
