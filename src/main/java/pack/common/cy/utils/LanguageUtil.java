/*
 * Maps the device's default locale onto a wristband language value by matching prefixes of
 * Locale.toString(). That string has the form language_COUNTRY, with a variant and a "#script"
 * part appended when present. For example, Traditional Chinese in Taiwan gives "zh_TW_#Hant". Any
 * locale that matches none of the prefixes falls back to English. isCN uses the same string with a
 * plain substring test.
 */
package pack.common.cy.utils;

import java.util.Locale;

import sdk.cy.part_data.enums.wristband.WristbandLangEnum;
import sdk.cy.part_extra.log.CYLog;

public class LanguageUtil {
    /**
     * Private so the static helpers cannot be instantiated.
     */
    private LanguageUtil() {
    }

    /**
     * 是否是中国语言
     */
    public static boolean isCN() {
        // Substring test: "zh_CN" and "zh_CN_#Hans" give true; "zh_TW" and a bare "zh" give false.
        return Locale.getDefault().toString().contains("zh_CN");
    }


    /**
     * 获取系统语言对应的手环语言
     * @return 系统语言
     */
    public static WristbandLangEnum getLanguageEnum(){

        Locale locale =  Locale.getDefault();
        String localeString_ = locale.toString();
        // Logs both forms, so the log shows which string the prefix tests saw.
        CYLog.logAndSave("语言环境: -> toString() = " + locale.toString() +" , getLanguage() = " + locale.getLanguage());

            // Every prefix includes the underscore, so a locale without a country, whose string is
            // just "fr", matches nothing and gets English.
            if (localeString_.startsWith("zh_")) {
                // Traditional is detected only by the "#Hant" script: "zh_HK_#Hant" gives
                // LANG_CN_HK_TW, while "zh_TW" with no script gives LANG_CN.
                if(localeString_.contains("#Hant")){
                    return WristbandLangEnum.LANG_CN_HK_TW;
                }
                return WristbandLangEnum.LANG_CN;
            }else if (localeString_.startsWith("es_")){
                return WristbandLangEnum.LANG_ES;
            }else if (localeString_.startsWith("pt_")){
                return WristbandLangEnum.LANG_PT;
            }else if (localeString_.startsWith("fr_")){
                return WristbandLangEnum.LANG_FR;
            }else if (localeString_.startsWith("de_")){
                return WristbandLangEnum.LANG_DE;
            }else if (localeString_.startsWith("ja_")){
                return WristbandLangEnum.LANG_JA;
            }else if (localeString_.startsWith("ru_")){
                return WristbandLangEnum.LANG_RU;
            }else if (localeString_.startsWith("pl_")){
                return WristbandLangEnum.LANG_PL;
            }else if (localeString_.startsWith("ko_")){
                return WristbandLangEnum.LANG_KO;
            }else if (localeString_.startsWith("ar_")){
                return WristbandLangEnum.LANG_AR;
            }else if (localeString_.startsWith("th_")){
                return WristbandLangEnum.LANG_TH;
            }else if (localeString_.startsWith("tr_")){
                return WristbandLangEnum.LANG_TR;
            }else if (localeString_.startsWith("it_")){
                return WristbandLangEnum.LANG_IT;
            }else if (localeString_.startsWith("fa_")){
                return WristbandLangEnum.LANG_FA;
            }else if (localeString_.startsWith("nl_")){
                return WristbandLangEnum.LANG_NL;
            }else if (localeString_.startsWith("iw_")){
                return WristbandLangEnum.LANG_IW;
            }else if (localeString_.startsWith("ro_")){
                return WristbandLangEnum.LANG_RO;
            }else if (localeString_.startsWith("da_")){
                return WristbandLangEnum.LANG_DA;
            }else if (localeString_.startsWith("el_")){
                return WristbandLangEnum.LANG_EL;
            }else if (localeString_.startsWith("cs_")){
                return WristbandLangEnum.LANG_CS;
            }else if (localeString_.startsWith("vi_")){
                return WristbandLangEnum.LANG_VI;
            }else if (localeString_.startsWith("uk_")){
                return WristbandLangEnum.LANG_UK;
            }else if (localeString_.startsWith("hi_")){
                return WristbandLangEnum.LANG_HI;
            }else if (localeString_.startsWith("in_")){
                return WristbandLangEnum.LANG_IN;
            }
        // Also the result for any language not listed above.
        return WristbandLangEnum.LANG_EN;

    }
}
