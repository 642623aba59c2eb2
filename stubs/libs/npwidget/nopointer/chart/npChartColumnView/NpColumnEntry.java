// Stand-in for npwidget's NpColumnEntry (nopointer npwidget library, not served by any registry).
package npwidget.nopointer.chart.npChartColumnView;

/**
 * One stacked part of a column: its value and a tag the caller reads back on selection.
 */
public class NpColumnEntry<T> {
    private float value;
    private T tag;

    public NpColumnEntry(float value, T tag) {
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
}
