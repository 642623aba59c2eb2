/*
 * Packs a camera command into a one-byte payload chosen by the camera enum; the shared instance
 * keeps no state.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.camera.WristbandCamera;

class WristbandCameraPacker implements BaseWristbandPacker<WristbandCamera> {
    private static WristbandCameraPacker instance = new WristbandCameraPacker();

    private WristbandCameraPacker() {
    }

    public static WristbandCameraPacker getInstance() {
        return instance;
    }

    @Override
    public byte[] packWriteData(WristbandCamera wristbandCamera) {
        byte[] data;
        // StartUp packs 0x04 and EndUp packs 0x06; every other enum value falls to the default and
        // packs 0x05.
        switch (wristbandCamera.getWristbandCameraEnum()) {
            case StartUp:
                data = new byte[]{0x04};
                break;
            case EndUp:
                data = new byte[]{0x06};
                break;
            default:
                data = new byte[]{0x05};
                break;
        }

        return data;
    }
}
