package sdk.cy.part_data.enums.wristband;

public enum WristbandWeatherEnum {
    Unknown(0), //未知
    Clear(1), //晴
    Cloudy(2), //多云
    Rain(3), //雨
    Snow(4), //雪
    Smog(5), //雾霾
    Thunder(6); //雷雨
    private int type;

    WristbandWeatherEnum(int t) {
        this.type = t;
    }

    /**
     * Returns the fixed code 0 to 6, not ordinal(), so reordering constants keeps the codes.
     */
    public int getType() {
        return type;
    }
}
