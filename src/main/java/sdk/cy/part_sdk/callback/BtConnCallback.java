/*
 * Listener receiving each connection state change, plus a notSupport signal.
 */
package sdk.cy.part_sdk.callback;

import sdk.cy.part_sdk.enums.BtConnState;

public interface BtConnCallback {

    void onConnState(BtConnState btConnState);

    void notSupport();
}
