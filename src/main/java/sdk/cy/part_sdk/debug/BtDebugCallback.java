package sdk.cy.part_sdk.debug;

/**
 * Hook given the raw bytes of each send and each receive.
 */
public interface BtDebugCallback {

    void onSend(byte[] bytes);

    void onReceive(byte[] bytes);

}
