// Stand-in for npwidget's NpRectProgressView (nopointer npwidget library, not served by any
// registry).
package npwidget.nopointer.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar filled from the left by the progress (0 to 1), square or with round ends.
 */
public class NpRectProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private int bgColor = 0xFFE0E0E0;
    private int progressColor = 0xFF3AB8FD;
    private boolean useRoundMode;

    public NpRectProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setUseRoundMode(boolean useRoundMode) {
        this.useRoundMode = useRoundMode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = useRoundMode ? getHeight() / 2f : 0;
        paint.setColor(bgColor);
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);
        paint.setColor(progressColor);
        canvas.drawRoundRect(new RectF(0, 0, getWidth() * progress, getHeight()), radius, radius, paint);
    }
}
