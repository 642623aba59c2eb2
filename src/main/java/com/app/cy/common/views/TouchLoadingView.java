/*
 * A hold-to-confirm round button. A touch down starts a ValueAnimator from 0 to 1 over
 * PRESS_DURATION, whose updates drive progress and redraw; lifting the finger or a cancelled touch
 * cancels it. The end listener resets the ring and calls the listener only when the run was not
 * cancelled. startPress and detach both go through cancelPress, so at most one animator lives at a
 * time.
 */
package com.app.cy.common.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.app.cy.mtkwatch.R;

/**
 * 长按按钮：按住时外圈进度走满 (1.5 秒) 才回调 onPressCompleted，中途松开则进度归零
 */
public class TouchLoadingView extends View {
    private static final long PRESS_DURATION = 1500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    private float progress = 0;
    private ValueAnimator animator;
    private OnPressCompletedListener onPressCompletedListener;

    public interface OnPressCompletedListener {
        void onPressCompleted();
    }

    public TouchLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPressCompletedListener(OnPressCompletedListener onPressCompletedListener) {
        this.onPressCompletedListener = onPressCompletedListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down makes the view receive the following up or cancel events.
                startPress();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelPress();
                return true;
        }
        // Moves and other actions go to the default handling, so only an up or a cancel stops the
        // hold.
        return super.onTouchEvent(event);
    }

    private void startPress() {
        // A running animator is cancelled first, so its end listener sees the cancel and does not
        // report completion.
        cancelPress();
        animator = ValueAnimator.ofFloat(0, 1).setDuration(PRESS_DURATION);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // The flag is kept per animator: ValueAnimator.cancel calls onAnimationCancel before
            // onAnimationEnd, so it tells a released press from a full one.
            private boolean canceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The ring is cleared at the end of both a full run and a cancelled one.
                progress = 0;
                invalidate();
                if (!canceled && onPressCompletedListener != null) {
                    onPressCompletedListener.onPressCompleted();
                }
            }
        });
        animator.start();
    }

    private void cancelPress() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops a press from completing after the view has left the screen.
        cancelPress();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // For example, a 120 px view gives a 10 px stroke, a filled circle of radius 50 and an arc
        // rectangle inset by 5, so the ring's centre line sits at radius 55 and its outer edge at
        // 60.
        float stroke = size / 12;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#E53935"));
        canvas.drawCircle(cx, cy, size / 2 - stroke, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#FFC107"));
        rectF.set(cx - size / 2 + stroke / 2, cy - size / 2 + stroke / 2, cx + size / 2 - stroke / 2, cy + size / 2 - stroke / 2);
        // The arc starts at 12 o'clock (-90°) and sweeps clockwise by 360 times progress, so
        // progress 0.5 gives 180°.
        canvas.drawArc(rectF, -90, 360 * progress, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline is shifted by half of descent plus ascent, which centres the text
        // vertically on cy.
        canvas.drawText(getResources().getString(R.string.measure_stop), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
