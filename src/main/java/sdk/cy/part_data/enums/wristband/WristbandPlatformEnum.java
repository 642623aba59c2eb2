package sdk.cy.part_data.enums.wristband;

/**
 * 芯片平台
 */
public enum WristbandPlatformEnum {
    /**
     * Chip platform of the wristband, one constant per vendor.
     */
    Realtek, //瑞昱RTK
    HanTianxia, //瀚天下
    Telink, //泰凌微
    ShengYuanDa, //盛源达
    FengJiaWei, //峰加为
    JieLi,
    AngRuiWei, //昂瑞微
    FuRuikun,
}
