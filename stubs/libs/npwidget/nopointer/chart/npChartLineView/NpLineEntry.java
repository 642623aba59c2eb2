// Stand-in for npwidget's NpLineEntry (nopointer npwidget library, not served by any registry).
package npwidget.nopointer.chart.npChartLineView;

/**
 * One point of a line: its value, a tag the caller reads back, whether it is drawn, and whether
 * the last tap landed on it while it was drawn.
 */
public class NpLineEntry<T> {
    private float value;
    private T tag;
    private boolean draw = true;
    private boolean click;

    public NpLineEntry(float value, T tag) {
        this.value = value;
        this.tag = tag;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public T getTag() {
        return tag;
    }

    public boolean isDraw() {
        return draw;
    }

    /** false leaves the point out (a gap in the line). */
    public void setDraw(boolean draw) {
        this.draw = draw;
    }

    public boolean isClick() {
        return click;
    }

    void setClick(boolean click) {
        this.click = click;
    }
}
