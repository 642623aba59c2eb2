/*
 * A CoordinatorLayout behavior for a bottom sheet that can rest at three heights: peekHeight,
 * middleHeight, or its full height. The middle height is the starting state. onLayoutChild records
 * the sheet and parent height, creates the ViewDragHelper once, and shifts the child so the
 * current state's height shows above the parent's bottom edge. Touches go to the helper only
 * inside the sheet. On release, the drag callback picks the nearest stop, stores it in state, and
 * settleRunnable drives the settle animation frame by frame until it stops.
 */
package com.app.cy.common.views.bottomdrag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 高德地图式的底部抽屉：停在 peek 高度、中间高度 (初始) 或整个抽屉的高度，拖动松手后停到最近的一档
 */
public class GaoDeBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    private static final int STATE_COLLAPSED = 0;
    private static final int STATE_MIDDLE = 1;
    private static final int STATE_EXPANDED = 2;

    /**
     * Both set heights stay 0 until their setters run; heightOf caps each at the full height.
     */
    private int peekHeight;
    private int middleHeight;
    /**
     * Parent height from the last layout; every top offset below is measured from it.
     */
    private int parentHeight;
    private int state = STATE_MIDDLE;
    private ViewDragHelper dragHelper;
    /**
     * Child from the last layout; heightOf reads its height, so heightOf only works after the
     * first layout.
     */
    private V sheet;

    public GaoDeBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> GaoDeBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)
                || !(((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof GaoDeBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with GaoDeBottomSheetBehavior");
        }
        return (GaoDeBottomSheetBehavior<V>) ((CoordinatorLayout.LayoutParams) params).getBehavior();
    }

    /**
     * The new height takes effect at the next layout, which relayout requests.
     */
    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
        relayout();
    }

    public void setMiddleHeight(int middleHeight) {
        this.middleHeight = middleHeight;
        relayout();
    }

    private void relayout() {
        if (sheet != null) {
            sheet.requestLayout();
        }
    }

    /**
     * 某一档露出的高度，不超过抽屉本身和父布局的高度
     */
    private int heightOf(int state) {
        // Example: a 1200 px sheet in a 1000 px parent gives full 1000, so a middle height of 1100
        // shows only 1000.
        int full = Math.min(sheet.getHeight(), parentHeight);
        int height = state == STATE_COLLAPSED ? peekHeight : state == STATE_MIDDLE ? middleHeight : full;
        return Math.min(height, full);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        sheet = child;
        parentHeight = parent.getHeight();
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        // offsetTopAndBottom moves by a delta, so the current top is subtracted. Example: parent
        // 1000, height 400, top 0 after the parent's layout gives an offset of 600, so top becomes
        // 600.
        ViewCompat.offsetTopAndBottom(child, parentHeight - heightOf(state) - child.getTop());
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        // 完全展开后内容还能往上滚时，交给抽屉里的滚动布局
        if (dragHelper == null || (state == STATE_EXPANDED && child.canScrollVertically(-1))) {
            return false;
        }
        // Both the pointer must be inside the sheet and the helper must decide to start a drag.
        return parent.isPointInChildBounds(child, (int) ev.getX(), (int) ev.getY()) && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        if (dragHelper == null) {
            return false;
        }
        // Returning true keeps the later events of this gesture coming here.
        dragHelper.processTouchEvent(ev);
        return true;
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == sheet;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // A smaller top shows more sheet, so top is kept between the expanded top
            // (parentHeight minus full) and the collapsed top (parentHeight minus peek).
            return Math.max(parentHeight - heightOf(STATE_EXPANDED), Math.min(top, parentHeight - heightOf(STATE_COLLAPSED)));
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the sheet from moving sideways.
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A range above 0 lets ViewDragHelper capture drags and size its settle animation; the
            // parent height is the farthest the sheet travels.
            return parentHeight;
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            // 按松手时露出的高度 (加上甩动的距离) 选最近的一档
            int shown = parentHeight - child.getTop() - (int) (yvel / 10);
            int best = STATE_COLLAPSED;
            for (int s = STATE_MIDDLE; s <= STATE_EXPANDED; s++) {
                // The strict comparison keeps the lower stop on a tie. Example: stops 200, 500 and
                // 1000 with shown 350 are 150 from both, so the collapsed stop is kept.
                if (Math.abs(heightOf(s) - shown) < Math.abs(heightOf(best) - shown)) {
                    best = s;
                }
            }
            // Set before settling, so a layout during the animation already places the sheet at
            // the new stop.
            state = best;
            // Returns true while motion remains, and only then is the frame loop started.
            if (dragHelper.settleCapturedViewAt(child.getLeft(), parentHeight - heightOf(best))) {
                ViewCompat.postOnAnimation(child, settleRunnable);
            }
        }
    };

    private final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            // continueSettling returns true while the sheet still moves, so the runnable posts
            // itself once per frame until the settle ends.
            if (dragHelper != null && sheet != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(sheet, this);
            }
        }
    };
}
