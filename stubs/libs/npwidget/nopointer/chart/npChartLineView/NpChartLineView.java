// Stand-in for npwidget's NpChartLineView (nopointer npwidget library, not served by any
// registry).
package npwidget.nopointer.chart.npChartLineView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.List;

import npwidget.nopointer.chart.NpBaseChartView;

/**
 * Line chart: slot i of every line at the same x, the slots spread evenly from the left margin to
 * the right one. A touch within the click range of a slot selects it, marks the entries there
 * and reports the lines and the slot to the listener.
 */
public class NpChartLineView extends NpBaseChartView {

    public interface OnLineSelectListener {
        void onSelectLine(List<NpChartLineDataBean> lineDataBeans, int selectIndex);
    }

    private NpChartLineBean bean;
    private OnLineSelectListener onLineSelectListener;
    private float clickRangeWidth = 20;
    private float pointRadius = 6;
    private int selectIndex = -1;

    public NpChartLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChartBean(NpChartLineBean bean) {
        this.bean = bean;
        selectIndex = -1;
        invalidate();
    }

    /** Largest distance in pixels between a touch and the slot it selects. */
    public void setClickRangeWidth(float clickRangeWidth) {
        this.clickRangeWidth = clickRangeWidth;
    }

    public void setPointRadius(float pointRadius) {
        this.pointRadius = pointRadius;
    }

    public void setOnLineSelectListener(OnLineSelectListener onLineSelectListener) {
        this.onLineSelectListener = onLineSelectListener;
    }

    private List<NpChartLineDataBean> lines() {
        return bean == null ? null : bean.npChartLineDataBeans;
    }

    private int slotCount() {
        int count = bean.labelCount();
        if (lines() != null) {
            for (NpChartLineDataBean line : lines()) {
                if (line.getNpLineEntryList() != null) count = Math.max(count, line.getNpLineEntryList().size());
            }
        }
        return Math.max(1, count);
    }

    @Override
    protected float xAt(int index, int count) {
        return count < 2 ? (chartLeft + chartRight) / 2 : chartLeft + (chartRight - chartLeft) * index / (count - 1);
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
        if (lines() == null || lines().isEmpty()) {
            drawNoData(canvas);
            return;
        }
        if (selectIndex >= 0 && bean.npSelectStyle == NpSelectStyle.VERTICAL_LINE) {
            drawSelectLine(canvas, bean, xAt(selectIndex, count));
        }
        for (NpChartLineDataBean line : lines()) {
            List<NpLineEntry> entries = line.getNpLineEntryList();
            if (entries == null) continue;
            if (bean.npChartLineType == NpChartLineType.POINT) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(line.color);
                for (int i = 0; i < entries.size(); i++) {
                    if (entries.get(i).isDraw()) {
                        canvas.drawCircle(xAt(i, count), yOf(bean, entries.get(i).getValue()), pointRadius, paint);
                    }
                }
                continue;
            }
            Path path = new Path();
            Path area = new Path();
            boolean open = false;
            float lastX = 0;
            for (int i = 0; i < entries.size(); i++) {
                float x = xAt(i, count);
                if (!entries.get(i).isDraw()) {
                    if (open) area.lineTo(lastX, chartBottom);
                    open = false;
                    continue;
                }
                float y = yOf(bean, entries.get(i).getValue());
                if (open) {
                    path.lineTo(x, y);
                    area.lineTo(x, y);
                } else {
                    path.moveTo(x, y);
                    area.moveTo(x, chartBottom);
                    area.lineTo(x, y);
                    open = true;
                }
                lastX = x;
            }
            if (open) area.lineTo(lastX, chartBottom);
            if (line.showShadow) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(line.startColor);
                if (line.showGradient) {
                    paint.setShader(new LinearGradient(0, chartTop, 0, chartBottom, line.startColor, line.endColor, Shader.TileMode.CLAMP));
                }
                canvas.drawPath(area, paint);
                paint.setShader(null);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.color);
            paint.setStrokeWidth(line.lineThickness);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<NpChartLineDataBean> lines = lines();
        if (lines == null || lines.isEmpty() || lines.get(0).getNpLineEntryList() == null) {
            return super.onTouchEvent(event);
        }
        int count = slotCount();
        int nearest = Math.round((event.getX() - chartLeft) / Math.max(1f, (chartRight - chartLeft) / Math.max(1, count - 1)));
        if (nearest >= 0 && nearest < lines.get(0).getNpLineEntryList().size()
                && Math.abs(xAt(nearest, count) - event.getX()) <= clickRangeWidth && nearest != selectIndex) {
            selectIndex = nearest;
            for (NpChartLineDataBean line : lines) {
                List<NpLineEntry> entries = line.getNpLineEntryList();
                for (int i = 0; entries != null && i < entries.size(); i++) {
                    entries.get(i).setClick(i == nearest && entries.get(i).isDraw());
                }
            }
            invalidate();
            if (onLineSelectListener != null) onLineSelectListener.onSelectLine(lines, nearest);
        }
        return true;
    }
}
