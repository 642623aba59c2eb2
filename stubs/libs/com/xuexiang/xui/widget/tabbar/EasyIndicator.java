// Stand-in for XUI's EasyIndicator (XUI is not served): equal-width text tabs over a ViewPager,
// with an underline under the current page, that report clicks to their listener.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class EasyIndicator extends LinearLayout {
    public interface OnTabClickListener {
        void onTabClick(String title, int position);
    }

    private static final int NORMAL_COLOR = Color.GRAY;
    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private final Paint indicatorPaint = new Paint();
    private String[] titles = new String[0];
    private OnTabClickListener onTabClickListener;
    private ViewPager viewPager;
    private int selected;

    /**
     * The attrs reach only LinearLayout: this stub reads none of XUI's styling attributes, so tab
     * colours and the underline's height stay fixed.
     */
    public EasyIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setTabTitles(String[] tabTitles) {
        titles = tabTitles;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                    select(index);
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(titles[index], index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(selected < titles.length ? selected : 0);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    /** Gives the pager its adapter and keeps the tabs on its current page. */
    public void setViewPager(ViewPager pager, PagerAdapter adapter) {
        viewPager = pager;
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? SELECTED_COLOR : NORMAL_COLOR);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected < getChildCount()) {
            View tab = getChildAt(selected);
            int h = (int) (2 * getResources().getDisplayMetrics().density);
            canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
