// Stand-in for npwidget's NpChartColumnBean (nopointer npwidget library, not served by any
// registry).
package npwidget.nopointer.chart.npChartColumnView;

import java.util.List;

import npwidget.nopointer.chart.NpBaseChartBean;
import npwidget.nopointer.chart.NpSelectMode;

/**
 * Settings and data of a column chart.
 */
public class NpChartColumnBean extends NpBaseChartBean {
    float columnWidth = 20;
    boolean showSelectValue;
    boolean topRound;
    int selectValueTextColor = 0xFF333333;
    List<Integer> selectColumnColorList;
    List<NpChartColumnDataBean> npChartColumnDataBeans;

    public void setColumnWidth(float columnWidth) {
        this.columnWidth = columnWidth;
    }

    /** Writes the selected column's value above it. */
    public void setShowSelectValue(boolean showSelectValue) {
        this.showSelectValue = showSelectValue;
    }

    /** Rounds the top of each column. */
    public void setTopRound(boolean topRound) {
        this.topRound = topRound;
    }

    public void setSelectValueTextColor(int selectValueTextColor) {
        this.selectValueTextColor = selectValueTextColor;
    }

    /** Colours of the selected column's entries, in place of its own colour list. */
    public void setSelectColumnColorList(List<Integer> selectColumnColorList) {
        this.selectColumnColorList = selectColumnColorList;
    }

    public void setNpChartColumnDataBeans(List<NpChartColumnDataBean> npChartColumnDataBeans) {
        this.npChartColumnDataBeans = npChartColumnDataBeans;
    }

    NpSelectMode selectMode() {
        return npSelectMode;
    }

    String valueText(float value) {
        return formatValue(value);
    }

    int labelCount() {
        return npLabelList == null ? 0 : npLabelList.size();
    }

    boolean showSelectLine() {
        return showSelectLine;
    }
}
