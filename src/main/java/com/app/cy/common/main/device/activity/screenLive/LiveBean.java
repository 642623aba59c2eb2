/*
 * One screen-on duration option: the label shown in the row and its numeric value.
 */
package com.app.cy.common.main.device.activity.screenLive;

public class LiveBean {
    public LiveBean(String showText, int value) {
        this.showText = showText;
        this.value = value;
    }

    public String showText;
    public int value;
}
