// Stand-in for SlideToggleView (cn.onlyloveyd:SlideToggleView, not served by any registry).
package cn.onlyloveyd.slidetoggleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A block the user drags along a track; each move is reported, and letting go at the far end
 * opens the toggle (reported), anywhere else sends the block back.
 */
public class SlideToggleView extends View {

    public interface SlideToggleListener {
        /** left: block position, total: farthest position, slide: distance dragged so far. */
        void onBlockPositionChanged(SlideToggleView view, int left, int total, int slide);

        void onSlideOpen(SlideToggleView view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SlideToggleListener slideToggleListener;
    private int blockLeft;
    private float touchOffset = -1;

    public SlideToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideToggleListener(SlideToggleListener slideToggleListener) {
        this.slideToggleListener = slideToggleListener;
    }

    /** Sends the block back to the start. */
    public void closeToggle() {
        moveBlock(0);
    }

    private int total() {
        return Math.max(0, getWidth() - getHeight());
    }

    private void moveBlock(int left) {
        blockLeft = Math.max(0, Math.min(total(), left));
        invalidate();
        if (slideToggleListener != null) slideToggleListener.onBlockPositionChanged(this, blockLeft, total(), blockLeft);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffset = event.getX() >= blockLeft && event.getX() <= blockLeft + getHeight() ? event.getX() - blockLeft : -1;
                return touchOffset >= 0;
            case MotionEvent.ACTION_MOVE:
                if (touchOffset >= 0) moveBlock((int) (event.getX() - touchOffset));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchOffset >= 0 && blockLeft >= total() * 0.9f && total() > 0) {
                    moveBlock(total());
                    if (slideToggleListener != null) slideToggleListener.onSlideOpen(this);
                } else {
                    moveBlock(0);
                }
                touchOffset = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = getHeight() / 2f;
        paint.setColor(0x66000000);
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(blockLeft + r, r, r * 0.9f, paint);
    }
}
