// Stand-in for npwidget's NpSleepStateAreaView (nopointer npwidget library, not served by any
// registry).
package npwidget.nopointer.sleepView.sleepStateAreaView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import npwidget.nopointer.sleepView.NpSleepEntry;

/**
 * Sleep timeline: the parts side by side, each as wide as its share of the whole night, in its
 * colour and row, with the left and right texts below. A tap on a part selects it and reports it.
 */
public class NpSleepStateAreaView extends View {

    public interface PartSelectCallback {
        /** Text drawn on the part; "" draws none. */
        String drawText(NpSleepEntry npSleepEntry);

        void onSelect(int index, NpSleepEntry npSleepEntry);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private NpSleepStateAreaBean bean;
    private PartSelectCallback partSelectCallback;
    private String noDataText = "";
    private int noDataTextColor = 0xFF999999;
    private float noDataTextSize = 30;
    private int selectIndex = -1;

    public NpSleepStateAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNpStateBean(NpSleepStateAreaBean bean) {
        this.bean = bean;
        selectIndex = -1;
        invalidate();
    }

    public void setPartSelectCallback(PartSelectCallback partSelectCallback) {
        this.partSelectCallback = partSelectCallback;
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public void setNoDataTextColor(int noDataTextColor) {
        this.noDataTextColor = noDataTextColor;
    }

    public void setNoDataTextSize(float noDataTextSize) {
        this.noDataTextSize = noDataTextSize;
    }

    private List<NpSleepEntry> parts() {
        return bean == null || bean.dataList == null || bean.dataList.isEmpty() ? null : bean.dataList;
    }

    private float totalMinutes() {
        float total = 0;
        for (NpSleepEntry entry : parts()) total += entry.getDuration();
        return Math.max(1, total);
    }

    private float bottom() {
        return getHeight() - bean.leftRightTextSize * 1.6f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<NpSleepEntry> parts = parts();
        if (parts == null) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(noDataTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float bottom = bottom();
        float areaHeight = bottom * bean.splitHeightRatio;
        float rowHeight = areaHeight / Math.max(1, bean.sleepStateCount);
        paint.setStrokeWidth(1);
        if (bean.showRefreshLine && bean.refreshLineCount > 0) {
            paint.setColor(bean.xAxisLineColor);
            paint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
            for (int i = 1; i <= bean.refreshLineCount; i++) {
                float y = bottom - areaHeight * i / bean.refreshLineCount;
                canvas.drawLine(0, y, getWidth(), y, paint);
            }
            paint.setPathEffect(null);
        }
        float total = totalMinutes();
        float x = 0;
        float previousTop = -1;
        for (int i = 0; i < parts.size(); i++) {
            NpSleepEntry entry = parts.get(i);
            float width = getWidth() * entry.getDuration() / total;
            float top = bottom - rowHeight * (bean.sleepStateCount - entry.getPosition());
            paint.setColor(entry.getColor());
            if (i == selectIndex) paint.setAlpha(128);
            canvas.drawRect(x, top, x + width, bottom, paint);
            if (bean.showPartLigature && previousTop >= 0) {
                canvas.drawLine(x, Math.min(top, previousTop), x, bottom, paint);
            }
            if (partSelectCallback != null) {
                String text = partSelectCallback.drawText(entry);
                if (text != null && !text.isEmpty()) {
                    paint.setColor(0xFFFFFFFF);
                    paint.setTextSize(bean.leftRightTextSize);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(text, x + width / 2, (top + bottom) / 2, paint);
                }
            }
            if (i == selectIndex && bean.showSelectLine) {
                paint.setColor(bean.selectLineColor);
                paint.setStrokeWidth(bean.selectLineWidth);
                if (bean.selectLineShowType != 0) paint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
                canvas.drawLine(x + width / 2, bottom - getHeight() * bean.selectLineHeightScale, x + width / 2, bottom, paint);
                paint.setPathEffect(null);
                paint.setStrokeWidth(1);
            }
            previousTop = top;
            x += width;
        }
        if (bean.showXAxis) {
            paint.setColor(bean.xAxisLineColor);
            canvas.drawLine(0, bottom, getWidth(), bottom, paint);
        }
        if (bean.showYAxis) {
            paint.setColor(bean.xAxisLineColor);
            canvas.drawLine(0, bottom - areaHeight, 0, bottom, paint);
        }
        paint.setTextSize(bean.leftRightTextSize);
        float textY = getHeight() - bean.leftRightTextSize * 0.3f;
        paint.setColor(bean.leftTextColor);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(bean.leftText, 0, textY, paint);
        paint.setColor(bean.rightTextColor);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(bean.rightText, getWidth(), textY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<NpSleepEntry> parts = parts();
        if (parts == null || !bean.enableClickPart) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float total = totalMinutes();
            float x = 0;
            for (int i = 0; i < parts.size(); i++) {
                x += getWidth() * parts.get(i).getDuration() / total;
                if (event.getX() < x || i == parts.size() - 1) {
                    selectIndex = i;
                    invalidate();
                    if (partSelectCallback != null) partSelectCallback.onSelect(i, parts.get(i));
                    break;
                }
            }
        }
        return true;
    }
}
