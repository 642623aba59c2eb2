// Stand-in for npwidget's NpValueFormatter (nopointer npwidget library, not served by any registry).
package npwidget.nopointer.chart;

/**
 * Turns a chart value into the text drawn for it.
 */
public interface NpValueFormatter {
    String format(float value);
}
