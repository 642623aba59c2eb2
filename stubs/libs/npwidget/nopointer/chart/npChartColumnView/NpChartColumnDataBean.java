// Stand-in for npwidget's NpChartColumnDataBean (nopointer npwidget library, not served by any
// registry).
package npwidget.nopointer.chart.npChartColumnView;

import java.util.List;

/**
 * One column: its entries stacked from the bottom, entry i drawn in colour i of the colour list.
 */
public class NpChartColumnDataBean {
    private List<NpColumnEntry> npColumnEntryList;
    private List<Integer> colorList;
    private float totalValue;

    public List<NpColumnEntry> getNpColumnEntryList() {
        return npColumnEntryList;
    }

    public void setNpColumnEntryList(List<NpColumnEntry> npColumnEntryList) {
        this.npColumnEntryList = npColumnEntryList;
    }

    public List<Integer> getColorList() {
        return colorList;
    }

    public void setColorList(List<Integer> colorList) {
        this.colorList = colorList;
    }

    /** The total the caller gives; 0 when none was given. */
    public float getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(float totalValue) {
        this.totalValue = totalValue;
    }

    /** Sum of the entries, the height of the column. */
    float sum() {
        float sum = 0;
        if (npColumnEntryList != null) {
            for (NpColumnEntry entry : npColumnEntryList) sum += entry.getValue();
        }
        return sum;
    }
}
