/*
 * Carries the values one sleep detail row needs: resource ids for its name, range and result
 * colour, plus display strings. Setters return the bean so a row can be built in one chained
 * expression.
 */
package com.app.cy.common.main.ring.sleep;

import com.app.cy.common.MainApplication;

import java.io.Serializable;

public class SleepDetailBean implements Serializable {
    public int sleepTypeId;
    public String sleepData;
    public String resultText;
    public int resultTvColor;
    /**
     * Zero means no range text; the adapter hides the range line for it.
     */
    public int sleepRangeInfo= 0;
    public int position = -1;
    /**
     * Null or empty means no nap list, and the range shows alone.
     */
    public String napPartListString = null;

    public SleepDetailBean(int position, int nameId, String sleepData, int sleepRangeInfo) {
        this.position = position;
        this.sleepTypeId = nameId;
        this.sleepData = sleepData;
        this.sleepRangeInfo = sleepRangeInfo;
    }

    public SleepDetailBean(int position, int nameId, String sleepData) {
        // Builds a row with no range text.
        this(position, nameId, sleepData, 0);
    }

    public SleepDetailBean setResultTvColor(int resultTvColor) {
        this.resultTvColor = resultTvColor;
        return this;
    }

    public SleepDetailBean setResultText(String resultText) {
        this.resultText = resultText;
        return this;
    }

    public SleepDetailBean setResultTv(int resultId, int resultTvColor) {
        // The text is resolved from the application's resources when this is called, so it uses
        // the language in effect at that moment, not when the row is shown.
        this.resultText = MainApplication.getMainApplication().getResources().getString(resultId);
        this.resultTvColor = resultTvColor;
        return this;
    }

    public SleepDetailBean setNapPartListString(String napPartListString) {
        this.napPartListString = napPartListString;
        return this;
    }

}
