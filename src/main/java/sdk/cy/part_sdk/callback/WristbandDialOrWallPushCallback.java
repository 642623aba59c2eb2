package sdk.cy.part_sdk.callback;

/**
 * onFailure reports transfer type and error code; onProgress also gives current and total counts.
 */
public interface WristbandDialOrWallPushCallback {

    void onFailure(int transType, int errCode);

    void onSuccess();

    void onProgress(float progress, int current, int total);

}
