// Stand-in for JPTabBar's OnTabSelectListener (JPTabBar is not served).
package com.jpeng.jptabbar;

public interface OnTabSelectListener {
    void onTabSelect(int index);

    /** Returning true stops the tab from being selected. */
    boolean onInterruptSelect(int index);
}
