// Stand-in for JPTabBar (not served): a bottom bar of icon-and-title tabs taken from the hosting
// activity's static arrays marked @Titles, @NorIcons and @SeleIcons. A tap selects the tab (unless
// the listener interrupts it) and turns the ViewPager set with setContainer; paging selects the
// tab, and with gradient on the icons cross-fade while the pages scroll.
package com.jpeng.jptabbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class JPTabBar extends LinearLayout {
    /**
     * Colours, text size and icon size are fixed here, and attrs reaches only LinearLayout;
     * JPTabBar reads them from its own XML attributes.
     */
    private static final int NORMAL_COLOR = Color.GRAY;
    private static final int SELECTED_COLOR = 0xFF1E88E5;
    private ImageView[] normalIcons = new ImageView[0];
    private ImageView[] selectedIcons = new ImageView[0];
    private TextView[] titles = new TextView[0];
    private OnTabSelectListener tabListener;
    private ViewPager container;
    private boolean gradientEnable;
    private boolean pageAnimateEnable;
    private int selected = -1;

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        Object titleArr = null, norArr = null, seleArr = null;
        for (Field field : c.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                if (field.isAnnotationPresent(Titles.class)) titleArr = field.get(null);
                if (field.isAnnotationPresent(NorIcons.class)) norArr = field.get(null);
                if (field.isAnnotationPresent(SeleIcons.class)) seleArr = field.get(null);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        if (titleArr != null) {
            build(titleArr, (int[]) norArr, (int[]) seleArr);
        }
    }

    private void build(Object titleArr, int[] nor, int[] sele) {
        int count = titleArr instanceof int[] ? ((int[]) titleArr).length : ((String[]) titleArr).length;
        normalIcons = new ImageView[count];
        selectedIcons = new ImageView[count];
        titles = new TextView[count];
        int iconSize = (int) (24 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int index = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            FrameLayout icons = new FrameLayout(getContext());
            normalIcons[i] = new ImageView(getContext());
            selectedIcons[i] = new ImageView(getContext());
            if (nor != null) normalIcons[i].setImageResource(nor[i]);
            if (sele != null) selectedIcons[i].setImageResource(sele[i]);
            icons.addView(normalIcons[i], new FrameLayout.LayoutParams(iconSize, iconSize));
            icons.addView(selectedIcons[i], new FrameLayout.LayoutParams(iconSize, iconSize));
            tab.addView(icons);
            titles[i] = new TextView(getContext());
            if (titleArr instanceof int[]) {
                titles[i].setText(((int[]) titleArr)[i]);
            } else {
                titles[i].setText(((String[]) titleArr)[i]);
            }
            titles[i].setTextSize(12);
            tab.addView(titles[i]);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabListener != null && tabListener.onInterruptSelect(index)) {
                        return;
                    }
                    if (container != null) {
                        container.setCurrentItem(index, pageAnimateEnable);
                    }
                    setSelectTab(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        show(0);
    }

    private void show(int index) {
        selected = index;
        for (int i = 0; i < titles.length; i++) {
            setSelectedAlpha(i, i == index ? 1f : 0f);
            titles[i].setTextColor(i == index ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    private void setSelectedAlpha(int i, float alpha) {
        selectedIcons[i].setAlpha(alpha);
        normalIcons[i].setAlpha(1f - alpha);
    }

    public void setTabListener(OnTabSelectListener listener) {
        tabListener = listener;
    }

    /** The pager that the tabs turn and follow. */
    public void setContainer(ViewPager pager) {
        container = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (gradientEnable && offset > 0 && position + 1 < titles.length) {
                    setSelectedAlpha(position, 1f - offset);
                    setSelectedAlpha(position + 1, offset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                setSelectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE && selected >= 0) {
                    show(selected);
                }
            }
        });
    }

    public void setGradientEnable(boolean enable) {
        gradientEnable = enable;
    }

    public void setPageAnimateEnable(boolean enable) {
        pageAnimateEnable = enable;
    }

    public void setTabTypeFace(Typeface typeface) {
        for (TextView title : titles) {
            title.setTypeface(typeface);
        }
    }

    public void setNormalIcon(int index, int resId) {
        normalIcons[index].setImageResource(resId);
    }

    public void setSelectedIcon(int index, int resId) {
        selectedIcons[index].setImageResource(resId);
    }

    /** Selects the tab and tells the listener when it changed. */
    public void setSelectTab(int index) {
        if (index < 0 || index >= titles.length) {
            return;
        }
        boolean changed = index != selected;
        show(index);
        if (changed && tabListener != null) {
            tabListener.onTabSelect(index);
        }
    }
}
