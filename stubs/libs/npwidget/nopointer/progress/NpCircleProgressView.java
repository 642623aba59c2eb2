// Stand-in for npwidget's NpCircleProgressView (nopointer npwidget library, not served by any
// registry).
package npwidget.nopointer.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top by the progress (0 to 1), with a dot where it starts and
 * an optional cursor, with its shadow, where it ends.
 */
public class NpCircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private float circleWidth = 20;
    private float dotR = 6;
    private boolean showCursor;
    private int cursorColor = 0xFFFFFFFF;
    private float cursorR = 15;
    private boolean showCursorShadow;
    private int cursorShadowColor = 0x90000000;
    private float cursorShadowR = 5;
    private int circleProgressBgColor = 0xFFE0E0E0;
    private int circleProgressColor = 0xFF3AB8FD;
    private int dotColor = 0xFF3AB8FD;

    public NpCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateProgress(float progress) {
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    public void setCircleWidth(float circleWidth) {
        this.circleWidth = circleWidth;
    }

    public void setDotR(float dotR) {
        this.dotR = dotR;
    }

    public void setShowCursor(boolean showCursor) {
        this.showCursor = showCursor;
    }

    public void setCursorColor(int cursorColor) {
        this.cursorColor = cursorColor;
    }

    public void setCursorR(float cursorR) {
        this.cursorR = cursorR;
    }

    public void setShowCursorShadow(boolean showCursorShadow) {
        this.showCursorShadow = showCursorShadow;
    }

    public void setCursorShadowColor(int cursorShadowColor) {
        this.cursorShadowColor = cursorShadowColor;
    }

    /** How much wider than the cursor its shadow is. */
    public void setCursorShadowR(float cursorShadowR) {
        this.cursorShadowR = cursorShadowR;
    }

    public void setCircleProgressBgColor(int circleProgressBgColor) {
        this.circleProgressBgColor = circleProgressBgColor;
        invalidate();
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.circleProgressColor = circleProgressColor;
        invalidate();
    }

    public void setDotColor(int dotColor) {
        this.dotColor = dotColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - Math.max(circleWidth / 2, cursorR + cursorShadowR);
        if (r <= 0) return;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(circleWidth);
        paint.setColor(circleProgressBgColor);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(circleProgressColor);
        canvas.drawArc(oval, -90, 360 * progress, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dotColor);
        canvas.drawCircle(cx, cy - r, dotR, paint);
        if (showCursor) {
            double angle = Math.toRadians(360 * progress - 90);
            float x = cx + (float) (r * Math.cos(angle)), y = cy + (float) (r * Math.sin(angle));
            if (showCursorShadow) {
                paint.setColor(cursorShadowColor);
                canvas.drawCircle(x, y, cursorR + cursorShadowR, paint);
            }
            paint.setColor(cursorColor);
            canvas.drawCircle(x, y, cursorR, paint);
        }
    }
}
