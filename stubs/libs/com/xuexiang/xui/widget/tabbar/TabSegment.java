// Stand-in for XUI's TabSegment (XUI is not served): a row of text tabs with an underline under
// the selected one, in fixed (equal widths) or scrolling mode, that follows a ViewPager and tells
// its listeners which tab was selected.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabSegment extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }

    public static class Tab {
        private final CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }
    }

    private static final int NORMAL_COLOR = Color.GRAY;
    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private final LinearLayout container;
    private final Paint indicatorPaint = new Paint();
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private int mode = MODE_SCROLLABLE;
    private int itemSpace;
    private boolean hasIndicator = true;
    private int selected = -1;

    /**
     * The attrs reach only the scroll view: this stub reads none of XUI's styling attributes, so
     * tab colours and the underline's height stay fixed.
     */
    public TabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
        setFillViewport(mode == MODE_FIXED);
        notifyDataChanged();
    }

    public void setItemSpaceInScrollMode(int itemSpace) {
        this.itemSpace = itemSpace;
        notifyDataChanged();
    }

    /** Follows the pager's page; with useAdapterTitle the tabs are the adapter's page titles. */
    public void setupWithViewPager(final ViewPager viewPager, boolean useAdapterTitle) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (useAdapterTitle && adapter != null) {
            tabs.clear();
            for (int i = 0; i < adapter.getCount(); i++) {
                tabs.add(new Tab(adapter.getPageTitle(i)));
            }
            notifyDataChanged();
        }
        // Syncing runs one way in this stub: a tab click does not move the pager, and the pager's
        // current page is not selected at setup, unlike XUI, which adds a tab listener that sets
        // the pager's page and selects its current item.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public void addTab(Tab tab) {
        tabs.add(tab);
    }

    /** Removes every tab. */
    public void reset() {
        tabs.clear();
        selected = -1;
        notifyDataChanged();
    }

    /** Rebuilds the tab views from the tabs added. */
    public void notifyDataChanged() {
        container.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView view = new TextView(getContext());
            view.setText(tabs.get(i).text);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
            // Clicks only select here; this stub never calls onDoubleTap, which XUI calls when a
            // tab is tapped twice in quick succession.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            LinearLayout.LayoutParams lp = mode == MODE_FIXED
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            if (mode != MODE_FIXED && i > 0) {
                lp.leftMargin = itemSpace;
            }
            container.addView(view, lp);
        }
        invalidate();
    }

    public void selectTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        if (index == selected) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabReselected(index);
            }
            return;
        }
        int old = selected;
        selected = index;
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
        invalidate();
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            if (old >= 0) {
                l.onTabUnselected(old);
            }
            l.onTabSelected(index);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hasIndicator && selected >= 0 && selected < container.getChildCount()) {
            View tab = container.getChildAt(selected);
            int h = (int) (2 * getResources().getDisplayMetrics().density);
            canvas.drawRect(container.getLeft() + tab.getLeft(), getHeight() - h, container.getLeft() + tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
