// Stand-in for npwidget's NpChartLineBean (nopointer npwidget library, not served by any
// registry).
package npwidget.nopointer.chart.npChartLineView;

import java.util.List;

import npwidget.nopointer.chart.NpBaseChartBean;
import npwidget.nopointer.chart.NpShowDataType;

/**
 * Settings and lines of a line chart.
 */
public class NpChartLineBean extends NpBaseChartBean {
    List<NpChartLineDataBean> npChartLineDataBeans;
    NpShowDataType showDataType = NpShowDataType.Equal;
    NpSelectStyle npSelectStyle;
    NpChartLineType npChartLineType = NpChartLineType.LINE;

    public void setNpChartLineDataBeans(List<NpChartLineDataBean> npChartLineDataBeans) {
        this.npChartLineDataBeans = npChartLineDataBeans;
    }

    public void setShowDataType(NpShowDataType showDataType) {
        this.showDataType = showDataType;
    }

    public void setNpSelectStyle(NpSelectStyle npSelectStyle) {
        this.npSelectStyle = npSelectStyle;
    }

    public void setNpChartLineType(NpChartLineType npChartLineType) {
        this.npChartLineType = npChartLineType;
    }

    int labelCount() {
        return npLabelList == null ? 0 : npLabelList.size();
    }
}
