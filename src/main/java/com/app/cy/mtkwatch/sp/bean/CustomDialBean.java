/*
 * Holds serializable dial-customisation settings as plain fields with getters and setters, with no
 * validation or conversion.
 */
package com.app.cy.mtkwatch.sp.bean;

import java.io.Serializable;

public class CustomDialBean implements Serializable {
    /**
     * A fresh bean has theme, color and timePosition at 0, timeTop at 1 and timeBottom at 2.
     */
    private int theme = 0;// 主题
    private int color = 0;// 色彩
    private int timePosition = 0;// 显示时间的位置
    private int timeTop = 1;// 样式有两个时间的时候显示上面的时间
    private int timeBottom = 2;// 样式有两个时间的时候显示下面的时间
    /**
     * Starts false by Java default, like isChangeBg, which is set to false explicitly.
     */
    private boolean isUseDefaultBg;// 使用默认背景图
    private boolean isChangeBg = false;// 是否更换背景图
    /**
     * Starts null; nothing here ties it to isUseDefaultBg or isChangeBg, so callers must keep the
     * three consistent.
     */
    private String imagePath;// 图片路径



    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getTimePosition() {
        return timePosition;
    }

    public void setTimePosition(int timePosition) {
        this.timePosition = timePosition;
    }

    public int getTimeTop() {
        return timeTop;
    }

    public void setTimeTop(int timeTop) {
        this.timeTop = timeTop;
    }

    public int getTimeBottom() {
        return timeBottom;
    }

    public void setTimeBottom(int timeBottom) {
        this.timeBottom = timeBottom;
    }

    public boolean isUseDefaultBg() {
        return isUseDefaultBg;
    }

    /**
     * The setter name drops the is prefix: the property is written with setUseDefaultBg but read
     * with isUseDefaultBg.
     */
    public void setUseDefaultBg(boolean useDefaultBg) {
        isUseDefaultBg = useDefaultBg;
    }

    public boolean isChangeBg() {
        return isChangeBg;
    }

    public void setChangeBg(boolean changeBg) {
        isChangeBg = changeBg;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
