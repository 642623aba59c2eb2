/*
 * Stores custom dial settings: two background flags and five int values for theme, color and time
 * placement, each with a getter and setter. Both flags start false, and the ints read 0 until set.
 * No field is checked against another, so, for example, timeTop may exceed timeBottom.
 */
package sdk.cy.part_data.data.wristband.dial;

import sdk.cy.part_data.data.wristband.WristbandData;

public class WristbandCustomDial extends WristbandData {

    //是否改变了背景
    private boolean isChangeBg = false;
    //是否使用默认背景
    private boolean isUseDefaultBg;

    /**
     * Theme and color are raw ints with no range check; whatever the caller sets is kept.
     */
    private int theme;
    private int color;

    /**
     * Time position and the top and bottom values below are three separate settings; changing one
     * does not adjust the others.
     */
    private int timePosition;

    private int timeTop;
    private int timeBottom;

    public int getColor() {
        return color;
    }

    public int getTheme() {
        return theme;
    }

    public int getTimeBottom() {
        return timeBottom;
    }

    public int getTimePosition() {
        return timePosition;
    }

    public int getTimeTop() {
        return timeTop;
    }

    public boolean isChangeBg() {
        return isChangeBg;
    }

    public boolean isUseDefaultBg() {
        return isUseDefaultBg;
    }

    public void setChangeBg(boolean changeBg) {
        isChangeBg = changeBg;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setTimeBottom(int timeBottom) {
        this.timeBottom = timeBottom;
    }

    public void setTimePosition(int timePosition) {
        this.timePosition = timePosition;
    }

    public void setTimeTop(int timeTop) {
        this.timeTop = timeTop;
    }

    public void setUseDefaultBg(boolean useDefaultBg) {
        isUseDefaultBg = useDefaultBg;
    }


    /**
     * Prints all seven fields but, unlike the sibling data classes, does not append
     * super.toString, so base-class state is left out.
     */
    @Override
    public String toString() {
        return "WristbandCustomDial{" +
                "isChangeBg=" + isChangeBg +
                ", isUseDefaultBg=" + isUseDefaultBg +
                ", theme=" + theme +
                ", color=" + color +
                ", timePosition=" + timePosition +
                ", timeTop=" + timeTop +
                ", timeBottom=" + timeBottom +
                '}';
    }
}
