package sdk.cy.part_sdk.callback;

/**
 * onFailure reports error code and ops type; onProgress also gives current and total counts.
 */
public interface WristbandDialOrWallPushCallback {

    void onFailure(int errCode, int opsType);

    void onSuccess();

    void onProgress(float progress, int current, int total);

}
