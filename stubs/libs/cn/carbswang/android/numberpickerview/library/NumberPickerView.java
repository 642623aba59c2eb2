// Stand-in for NumberPickerView (cn.carbswang.android:NumberPickerView, not served by any
// registry).
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel of three rows, the selected value in the middle with its hint beside it. Dragging
 * moves one value per row height (told to the scrolling listener); a tap on the upper or lower
 * row moves one value; when the touch ends, a changed value is told to the change listener.
 * Value v shows displayed value v - min.
 */
public class NumberPickerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public interface OnValueChangeListenerInScrolling {
        void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] displayedValues;
    private int minValue;
    private int maxValue;
    private int value;
    private boolean wrapSelectorWheel = true;
    private String hintText;
    private OnValueChangeListener onValueChangeListener;
    private OnValueChangeListenerInScrolling onValueChangeListenerInScrolling;
    private float downY;
    private int downValue;
    private boolean moved;

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        invalidate();
    }

    /** needRefresh redraws at once, which this view always does. */
    public void setDisplayedValues(String[] displayedValues, boolean needRefresh) {
        setDisplayedValues(displayedValues);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        value = Math.max(minValue, value);
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        value = Math.min(maxValue, value);
        invalidate();
    }

    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    public int getValue() {
        return value;
    }

    /** true lets the wheel run from the last value on to the first. */
    public void setWrapSelectorWheel(boolean wrapSelectorWheel) {
        this.wrapSelectorWheel = wrapSelectorWheel;
    }

    /** Unit written beside the selected value. */
    public void setHintText(String hintText) {
        this.hintText = hintText;
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    public void setOnValueChangeListenerInScrolling(OnValueChangeListenerInScrolling listener) {
        this.onValueChangeListenerInScrolling = listener;
    }

    /** from moved by delta values, wrapping or stopping at the ends; null when out of range. */
    private Integer step(int from, int delta) {
        int count = maxValue - minValue + 1;
        if (count <= 0) return null;
        if (wrapSelectorWheel) return minValue + Math.floorMod(from - minValue + delta, count);
        int to = from + delta;
        return to < minValue || to > maxValue ? null : to;
    }

    private String text(int v) {
        int index = v - minValue;
        return displayedValues != null && index >= 0 && index < displayedValues.length ? displayedValues[index] : String.valueOf(v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = getHeight() / 3f;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int row = -1; row <= 1; row++) {
            Integer v = step(value, row);
            if (v == null || (row != 0 && maxValue == minValue)) continue;
            paint.setTextSize(rowHeight * (row == 0 ? 0.5f : 0.4f));
            paint.setColor(row == 0 ? 0xFF333333 : 0xFFAAAAAA);
            canvas.drawText(text(v), getWidth() / 2f, rowHeight * (row + 1.5f) + paint.getTextSize() / 3, paint);
        }
        if (hintText != null) {
            paint.setTextSize(rowHeight * 0.3f);
            paint.setColor(0xFF333333);
            paint.setTextAlign(Paint.Align.LEFT);
            float right = getWidth() / 2f + paint.measureText(text(value)) * 0.9f + 8;
            canvas.drawText(hintText, right, rowHeight * 1.5f + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rowHeight = Math.max(1f, getHeight() / 3f);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downValue = value;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int rows = Math.round((downY - event.getY()) / rowHeight);
                moved |= rows != 0;
                scrollTo(step(downValue, rows));
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved && event.getY() < rowHeight) scrollTo(step(value, -1));
                else if (!moved && event.getY() > rowHeight * 2) scrollTo(step(value, 1));
                if (value != downValue && onValueChangeListener != null) {
                    onValueChangeListener.onValueChange(this, downValue, value);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollTo(Integer to) {
        if (to == null || to == value) return;
        int old = value;
        value = to;
        invalidate();
        if (onValueChangeListenerInScrolling != null) {
            onValueChangeListenerInScrolling.onValueChangeInScrolling(this, old, to);
        }
    }
}
