// Stand-in for npwidget's NpSleepStateAreaBean (nopointer npwidget library, not served by any
// registry).
package npwidget.nopointer.sleepView.sleepStateAreaView;

import java.util.List;

import npwidget.nopointer.sleepView.NpSleepEntry;

/**
 * Settings and parts of a sleep timeline.
 */
public class NpSleepStateAreaBean {

    public enum StateAreaType {
        /** Each state gets a share of the height: the part in row p reaches from the bottom up to row p. */
        SPLIT_HEIGHT
    }

    public enum StateAreaSelectType {
        /** The selected part is drawn half transparent. */
        TRANSLUCENT
    }

    List<NpSleepEntry> dataList;
    String leftText = "";
    String rightText = "";
    int leftTextColor = 0xFF999999;
    int rightTextColor = 0xFF999999;
    float leftRightTextSize = 30;
    boolean showXAxis;
    int xAxisLineColor = 0xFFAAAAAA;
    boolean showYAxis;
    boolean showPartLigature;
    boolean showRefreshLine;
    int refreshLineCount;
    int refreshValueCount;
    boolean showClipLine;
    StateAreaType stateAreaType = StateAreaType.SPLIT_HEIGHT;
    float splitHeightRatio = 1f;
    StateAreaSelectType stateAreaSelectType = StateAreaSelectType.TRANSLUCENT;
    int sleepStateCount = 4;
    boolean showSelectLine;
    int selectLineColor = 0xFF333333;
    float selectLineWidth = 2;
    float selectLineHeightScale = 1f;
    int selectLineShowType;
    boolean enableClickPart;

    public void setDataList(List<NpSleepEntry> dataList) {
        this.dataList = dataList;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
    }

    public void setLeftRightTextSize(float leftRightTextSize) {
        this.leftRightTextSize = leftRightTextSize;
    }

    public void setShowXAxis(boolean showXAxis) {
        this.showXAxis = showXAxis;
    }

    public void setXAxisLineColor(int xAxisLineColor) {
        this.xAxisLineColor = xAxisLineColor;
    }

    public void setShowYAxis(boolean showYAxis) {
        this.showYAxis = showYAxis;
    }

    /** Vertical lines joining neighbouring parts. */
    public void setShowPartLigature(boolean showPartLigature) {
        this.showPartLigature = showPartLigature;
    }

    public void setShowRefreshLine(boolean showRefreshLine) {
        this.showRefreshLine = showRefreshLine;
    }

    public void setRefreshLineCount(int refreshLineCount) {
        this.refreshLineCount = refreshLineCount;
    }

    public void setRefreshValueCount(int refreshValueCount) {
        this.refreshValueCount = refreshValueCount;
    }

    /** The parts are always scaled to fit the width, so none is clipped either way. */
    public void setShowClipLine(boolean showClipLine) {
        this.showClipLine = showClipLine;
    }

    public void setStateAreaType(StateAreaType stateAreaType) {
        this.stateAreaType = stateAreaType;
    }

    /** Share of the height, from the bottom, that the parts take. */
    public void setSplitHeightRatio(float splitHeightRatio) {
        this.splitHeightRatio = splitHeightRatio;
    }

    public void setStateAreaSelectType(StateAreaSelectType stateAreaSelectType) {
        this.stateAreaSelectType = stateAreaSelectType;
    }

    /** Number of rows (sleep states). */
    public void setSleepStateCount(int sleepStateCount) {
        this.sleepStateCount = sleepStateCount;
    }

    /** A vertical line through the selected part. */
    public void setShowSelectLine(boolean showSelectLine) {
        this.showSelectLine = showSelectLine;
    }

    public void setSelectLineColor(int selectLineColor) {
        this.selectLineColor = selectLineColor;
    }

    public void setSelectLineWidth(float selectLineWidth) {
        this.selectLineWidth = selectLineWidth;
    }

    /** Share of the view's height the select line takes, from the bottom of the parts. */
    public void setSelectLineHeightScale(float selectLineHeightScale) {
        this.selectLineHeightScale = selectLineHeightScale;
    }

    /** 0 draws the select line solid, any other value dashed. */
    public void setSelectLineShowType(int selectLineShowType) {
        this.selectLineShowType = selectLineShowType;
    }

    /** Lets a tap select a part. */
    public void setEnableClickPart(boolean enableClickPart) {
        this.enableClickPart = enableClickPart;
    }
}
