package sdk.cy.part_data.enums.wristband;

/**
 * Language choices. LANG_IW (Hebrew) and LANG_IN (Indonesian) use the older ISO 639 codes;
 * LANG_CN_HK_TW is traditional Chinese.
 */
public enum WristbandLangEnum {
    LANG_EN, //英语
    LANG_CN, //中文
    LANG_ES, //西班牙语
    LANG_FR, //法语
    LANG_DE, //德语
    LANG_TH, //泰语
    LANG_AR, //阿拉伯语
    LANG_RU, //俄语
    LANG_KO, //韩语
    LANG_RO, //罗马尼亚语
    LANG_PT, //葡萄牙
    LANG_IT, //意大利语
    LANG_PL, //波兰语
    LANG_JA, //日语
    LANG_EL, //希腊语
    LANG_UK, //乌克兰语
    LANG_IW, //希伯来
    LANG_TR, //土耳其
    LANG_NL, //荷兰语
    LANG_VI, //越南
    LANG_FA, //波斯语
    LANG_CN_HK_TW, //繁体中文
    LANG_DA, //丹麦
    LANG_CS, //捷克
    LANG_HU, //匈牙利
    LANG_FI, //芬兰
    LANG_NO, //挪威
    LANG_SK, //斯洛伐克
    LANG_HR, //克罗地亚
    LANG_HI, //印地
    LANG_BN, //孟加拉
    LANG_IN, //印尼
    LANG_MS, //马来语
    LANG_BG, //保加利亚
    LANG_HY, //亚美尼亚
}
