package sdk.cy.part_data.enums.wristband;

/**
 * Camera modes: front, soft light and rear, per the existing notes.
 */
public enum WristbandCameraEnum {
    StartUp, //前置
    UiLight, //柔光
    EndUp, //后置
}
