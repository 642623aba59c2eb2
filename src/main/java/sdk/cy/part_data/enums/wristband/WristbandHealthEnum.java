package sdk.cy.part_data.enums.wristband;

/**
 * Health measurement kinds: heart rate, blood pressure, blood oxygen and body temperature.
 */
public enum WristbandHealthEnum {
    HR, //心率
    BP, //血压
    BO, //血氧
    TEMP, //体温
}
