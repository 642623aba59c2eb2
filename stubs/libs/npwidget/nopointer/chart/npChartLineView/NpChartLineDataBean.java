// Stand-in for npwidget's NpChartLineDataBean (nopointer npwidget library, not served by any
// registry).
package npwidget.nopointer.chart.npChartLineView;

import java.util.List;

/**
 * One line of a line chart: its entries, one per slot, and how it is painted.
 */
public class NpChartLineDataBean {
    private List<NpLineEntry> npLineEntryList;
    int color = 0xFF3AB8FD;
    int startColor = 0x403AB8FD;
    int endColor = 0x00FFFFFF;
    float lineThickness = 2;
    boolean showGradient;
    boolean showShadow;

    public List<NpLineEntry> getNpLineEntryList() {
        return npLineEntryList;
    }

    public void setNpLineEntryList(List<NpLineEntry> npLineEntryList) {
        this.npLineEntryList = npLineEntryList;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** Colour of the filled area at the line. */
    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    /** Colour of the filled area at the x axis, when the fill is a gradient. */
    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setLineThickness(float lineThickness) {
        this.lineThickness = lineThickness;
    }

    public void setShowGradient(boolean showGradient) {
        this.showGradient = showGradient;
    }

    /** Fills the area between the line and the x axis. */
    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }
}
