/*
 * Wraps one language value from WristbandLangEnum. The constructor is the only way to set it and
 * there is no setter, so a different language needs a new instance.
 */
package sdk.cy.part_data.data.wristband.lang;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.enums.wristband.WristbandLangEnum;

/**
 * 语言
 */
public class WristbandLang extends WristbandData {
    private WristbandLangEnum wristbandLangEnum;

    /**
     * Has no null check; a null argument is stored and returned as given.
     */
    public WristbandLang(WristbandLangEnum wristbandLangEnum) {
        this.wristbandLangEnum = wristbandLangEnum;
    }

    public WristbandLangEnum getWristbandLangEnum() {
        return wristbandLangEnum;
    }

    @Override
    public String toString() {
        return "WristbandLang{" +
                "wristbandLangEnum=" + wristbandLangEnum +
                "} " + super.toString();
    }

}
