/*
 * Packs the set-language command as the ASCII text code the device expects. The single instance
 * fills an enum-to-code table in its constructor; packWriteData looks the language up there and
 * returns the code's bytes.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import java.util.HashMap;

import sdk.cy.part_data.data.wristband.lang.WristbandLang;
import sdk.cy.part_data.enums.wristband.WristbandLangEnum;

/**
 * 消息：设置语言
 */
class WristbandLangPacker implements BaseWristbandPacker<WristbandLang> {

    private static WristbandLangPacker INSTANCE = new WristbandLangPacker();

    /**
     * The field initializer for langCodes runs before this constructor body, so the map already
     * exists when these puts run.
     */
    private WristbandLangPacker() {
        langCodes.put(WristbandLangEnum.LANG_EN, "en");
        langCodes.put(WristbandLangEnum.LANG_FR, "fr");
        langCodes.put(WristbandLangEnum.LANG_ES, "es");
        langCodes.put(WristbandLangEnum.LANG_CN, "zh");//简体中文 zh
        langCodes.put(WristbandLangEnum.LANG_RU, "ru");
        langCodes.put(WristbandLangEnum.LANG_JA, "ja");
        langCodes.put(WristbandLangEnum.LANG_PT, "pt");
        langCodes.put(WristbandLangEnum.LANG_DE, "de");
        langCodes.put(WristbandLangEnum.LANG_IT, "it");
        langCodes.put(WristbandLangEnum.LANG_AR, "ar");
        langCodes.put(WristbandLangEnum.LANG_CN_HK_TW, "tw");//繁體中文 tw
        langCodes.put(WristbandLangEnum.LANG_TH, "th");
        langCodes.put(WristbandLangEnum.LANG_KO, "ko");
        langCodes.put(WristbandLangEnum.LANG_PL, "pl");
        // The values are the strings the device receives and are not always ISO 639-1 codes:
        // LANG_FA maps to pr, LANG_TR to tk, LANG_NL to du and LANG_CN_HK_TW to tw.
        langCodes.put(WristbandLangEnum.LANG_FA, "pr");//波斯
        langCodes.put(WristbandLangEnum.LANG_TR, "tk");//土耳其文
        langCodes.put(WristbandLangEnum.LANG_NL, "du");//荷蘭文
        langCodes.put(WristbandLangEnum.LANG_IW, "he");//希伯來文
        langCodes.put(WristbandLangEnum.LANG_RO, "ro");//羅馬尼亞文
        langCodes.put(WristbandLangEnum.LANG_DA, "da");//丹麥文
        langCodes.put(WristbandLangEnum.LANG_EL, "el");//希臘文
        langCodes.put(WristbandLangEnum.LANG_CS, "cs");//捷克文
        langCodes.put(WristbandLangEnum.LANG_VI, "vi");//越南文
        langCodes.put(WristbandLangEnum.LANG_UK, "uk");//烏克蘭文
        langCodes.put(WristbandLangEnum.LANG_IN, "in");//印尼文
        langCodes.put(WristbandLangEnum.LANG_HI, "hi");//印地文
    }

    public static WristbandLangPacker getInstance() {
        return INSTANCE;
    }

    private HashMap<WristbandLangEnum, String> langCodes = new HashMap<>();

    @Override
    public byte[] packWriteData(WristbandLang lang) {
        // Falls back to en when lang is null or its enum has no entry, so the method never returns
        // null. Every mapped code is two letters, so the result is two bytes; getBytes uses the
        // platform default charset.
        byte[] result = "en".getBytes();
        if (lang != null && null != langCodes && langCodes.containsKey(lang.getWristbandLangEnum())) {
            result = langCodes.get(lang.getWristbandLangEnum()).getBytes();
        }
        return result;
    }
}
