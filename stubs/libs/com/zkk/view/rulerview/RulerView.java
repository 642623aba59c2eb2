// Stand-in for RulerView (com.zkk.view:RulerView, not served by any registry).
package com.zkk.view.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler under a fixed centre mark: dragging it picks the value under the mark, in
 * steps of per between min and max, and tells the listener each new value.
 */
public class RulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float gap;
    private float value;
    private float minValue;
    private float maxValue = 100;
    private float per = 1;
    private OnValueChangeListener onValueChangeListener;
    private float downX;
    private float downValue;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setValue(float selectorValue, float minValue, float maxValue, float per) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.per = per;
        this.value = snap(selectorValue);
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    private float snap(float v) {
        float snapped = minValue + Math.round((v - minValue) / per) * per;
        return Math.max(minValue, Math.min(maxValue, snapped));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downValue = value;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            float next = snap(downValue + (downX - event.getX()) / gap * per);
            if (next != value) {
                value = next;
                invalidate();
                if (onValueChangeListener != null) onValueChangeListener.onValueChange(value);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = getWidth() / 2f, h = getHeight();
        paint.setStrokeWidth(2);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(h / 5);
        int steps = Math.round((maxValue - minValue) / per);
        for (int i = 0; i <= steps; i++) {
            float x = center + (minValue + i * per - value) / per * gap;
            if (x < 0 || x > getWidth()) continue;
            boolean major = i % 10 == 0;
            paint.setColor(0xFFAAAAAA);
            canvas.drawLine(x, 0, x, h * (major ? 0.45f : 0.25f), paint);
            if (major) {
                paint.setColor(0xFF666666);
                canvas.drawText(String.valueOf(Math.round(minValue + i * per)), x, h * 0.8f, paint);
            }
        }
        paint.setStrokeWidth(6);
        paint.setColor(0xFF4EBB7F);
        canvas.drawLine(center, 0, center, h * 0.55f, paint);
    }
}
