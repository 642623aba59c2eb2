// Stand-in for npwidget's NpChartColumnView (nopointer npwidget library, not served by any
// registry).
package npwidget.nopointer.chart.npChartColumnView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.List;

import npwidget.nopointer.chart.NpBaseChartView;
import npwidget.nopointer.chart.NpSelectMode;

/**
 * Column chart: one slot per column (or label), each column its entries stacked from the x axis.
 * A tap selects the column under it and reports it to the listener.
 */
public class NpChartColumnView extends NpBaseChartView {

    public interface OnColumnSelectListener {
        void onSelectColumn(NpChartColumnDataBean npChartColumnDataBean, int index);
    }

    private NpChartColumnBean bean;
    private OnColumnSelectListener onColumnSelectListener;
    private int selectIndex = -1;
    private float clickRangeWidth = -1;

    public NpChartColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColumnSelectListener(OnColumnSelectListener onColumnSelectListener) {
        this.onColumnSelectListener = onColumnSelectListener;
    }

    /** Largest distance in pixels between a tap and the column it selects; by default the whole slot. */
    public void setClickRangeWidth(float clickRangeWidth) {
        this.clickRangeWidth = clickRangeWidth;
    }

    /** Shows bean; with SELECT_LAST_NOT_NULL the last column above 0 is selected and reported. */
    public void setChartColumnBean(NpChartColumnBean bean) {
        this.bean = bean;
        selectIndex = -1;
        List<NpChartColumnDataBean> columns = bean == null ? null : bean.npChartColumnDataBeans;
        if (columns != null && bean.selectMode() == NpSelectMode.SELECT_LAST_NOT_NULL) {
            for (int i = columns.size() - 1; i >= 0; i--) {
                if (columns.get(i).sum() > 0) {
                    select(i);
                    break;
                }
            }
        }
        invalidate();
    }

    private void select(int index) {
        selectIndex = index;
        if (onColumnSelectListener != null) {
            onColumnSelectListener.onSelectColumn(bean.npChartColumnDataBeans.get(index), index);
        }
    }

    private int slotCount() {
        int labels = bean.labelCount();
        int columns = bean.npChartColumnDataBeans == null ? 0 : bean.npChartColumnDataBeans.size();
        return Math.max(1, Math.max(labels, columns));
    }

    @Override
    protected float xAt(int index, int count) {
        return chartLeft + (chartRight - chartLeft) * (index + 0.5f) / count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bean == null) {
            drawNoData(canvas);
            return;
        }
        int count = slotCount();
        drawFrame(canvas, bean, count);
        List<NpChartColumnDataBean> columns = bean.npChartColumnDataBeans;
        if (columns == null || columns.isEmpty()) {
            drawNoData(canvas);
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        float half = bean.columnWidth / 2;
        for (int i = 0; i < columns.size(); i++) {
            NpChartColumnDataBean column = columns.get(i);
            List<NpColumnEntry> entries = column.getNpColumnEntryList();
            if (entries == null) continue;
            List<Integer> colors = i == selectIndex && bean.selectColumnColorList != null
                    && !bean.selectColumnColorList.isEmpty() ? bean.selectColumnColorList : column.getColorList();
            float x = xAt(i, count);
            int last = -1;
            for (int j = 0; j < entries.size(); j++) {
                if (entries.get(j).getValue() > 0) last = j;
            }
            float sum = 0;
            float top = chartBottom;
            for (int j = 0; j < entries.size(); j++) {
                float bottom = yOf(bean, sum);
                sum += entries.get(j).getValue();
                top = yOf(bean, sum);
                if (bottom - top <= 0) continue;
                paint.setColor(colors == null || colors.isEmpty() ? 0xFF3AB8FD : colors.get(j % colors.size()));
                if (bean.topRound && j == last) {
                    canvas.drawRoundRect(new RectF(x - half, top, x + half, bottom), half, half, paint);
                    canvas.drawRect(x - half, Math.min(bottom, top + half), x + half, bottom, paint);
                } else {
                    canvas.drawRect(x - half, top, x + half, bottom, paint);
                }
            }
            if (i == selectIndex && bean.showSelectLine()) {
                drawSelectLine(canvas, bean, x);
            }
            if (i == selectIndex && bean.showSelectValue) {
                paint.setColor(bean.selectValueTextColor);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(bean.valueText(sum), x, top - 6, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bean == null || bean.npChartColumnDataBeans == null || bean.npChartColumnDataBeans.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int count = slotCount();
            float slot = (chartRight - chartLeft) / count;
            int index = (int) Math.floor((event.getX() - chartLeft) / slot);
            boolean inRange = clickRangeWidth < 0 || Math.abs(xAt(index, count) - event.getX()) <= clickRangeWidth;
            if (index >= 0 && index < bean.npChartColumnDataBeans.size() && inRange) {
                select(index);
                invalidate();
            }
        }
        return true;
    }
}
