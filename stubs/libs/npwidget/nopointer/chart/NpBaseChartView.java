// Stand-in for the drawing npwidget's column and line charts share (nopointer npwidget library,
// not served by any registry).
package npwidget.nopointer.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the frame of a chart (reference lines, axes, values and labels) and maps values to
 * pixels; subclasses draw the data and place slot i at {@link #xAt(int, int)}.
 */
public abstract class NpBaseChartView extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected String noDataText = "";
    protected float chartLeft, chartTop, chartRight, chartBottom;

    public NpBaseChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
        invalidate();
    }

    /** x of slot index among count slots, inside the chart area. */
    protected abstract float xAt(int index, int count);

    /** Lays out the chart area and draws the frame of bean; slotCount slots carry the labels. */
    protected void drawFrame(Canvas canvas, NpBaseChartBean bean, int slotCount) {
        chartLeft = getPaddingLeft() + bean.marginLeft;
        chartRight = getWidth() - getPaddingRight() - bean.marginRight;
        chartTop = getPaddingTop() + bean.labelTextSize * 1.5f;
        chartBottom = getHeight() - getPaddingBottom() - bean.bottomHeight;
        paint.setTextSize(bean.labelTextSize);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        if (bean.showRefreshLine && bean.refreshLineCount > 0) {
            paint.setColor(bean.xAxisLineColor);
            paint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
            for (int i = 1; i <= bean.refreshLineCount; i++) {
                float y = chartBottom - (chartBottom - chartTop) * i / bean.refreshLineCount;
                canvas.drawLine(chartLeft, y, chartRight, y, paint);
            }
            paint.setPathEffect(null);
        }
        if (bean.showXAxis) {
            paint.setColor(bean.xAxisLineColor);
            canvas.drawLine(chartLeft, chartBottom, chartRight, chartBottom, paint);
        }
        if (bean.showYAxis) {
            paint.setColor(bean.yAxisLineColor);
            canvas.drawLine(chartLeft, chartTop, chartLeft, chartBottom, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bean.labelTextColor);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 1; i <= bean.refreshValueCount; i++) {
            float value = bean.minY + (bean.maxY - bean.minY) * i / bean.refreshValueCount;
            canvas.drawText(bean.formatY(value), chartLeft, yOf(bean, value) - 4, paint);
        }
        if (bean.showLabels && bean.npLabelList != null) {
            float y = chartBottom + (bean.bottomHeight + bean.labelTextSize) / 2;
            for (int i = 0; i < bean.npLabelList.size(); i++) {
                String label = bean.npLabelList.get(i);
                if (label == null || label.isEmpty()) continue;
                float half = paint.measureText(label) / 2;
                float x = xAt(i, slotCount);
                if (i == 0 && bean.adaptationFirstLabel) x = Math.max(half, x);
                if (i == bean.npLabelList.size() - 1 && bean.adaptationLastLabel) x = Math.min(getWidth() - half, x);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, x, y, paint);
            }
        }
    }

    protected void drawSelectLine(Canvas canvas, NpBaseChartBean bean, float x) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(bean.selectLineColor);
        paint.setStrokeWidth(bean.selectLineWidth);
        canvas.drawLine(x, chartBottom - (chartBottom - chartTop) * bean.selectLineHeightScale, x, chartBottom, paint);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
    }

    /** y of value, chartBottom for minY and chartTop for maxY. */
    protected float yOf(NpBaseChartBean bean, float value) {
        float range = bean.maxY - bean.minY;
        float ratio = range <= 0 ? 0 : (value - bean.minY) / range;
        return chartBottom - Math.max(0, Math.min(1, ratio)) * (chartBottom - chartTop);
    }

    protected void drawNoData(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF999999);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
    }
}
