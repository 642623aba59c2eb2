/*
 * Dialog base that opens in the app's dialog theme and can be resized to a fraction of the
 * screen's shorter side, centred, with its height wrapping the content.
 */
package com.app.cy.common.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.app.cy.mtkwatch.R;
import com.xuexiang.xui.utils.DensityUtils;

import sdk.cy.part_extra.log.CYLog;

public class BaseDialog extends Dialog
{
    public BaseDialog(Context context)
    {
        super(context, R.style.DialogTheme);
    }

    /**
     * Uses 80% of the shorter screen side.
     */
    public void reSize()
    {
        reSize(0.8f);
    }

    public void reSize(float radio)
    {
        Window window = this.getWindow();
        //设置重力居中
        window.setGravity(Gravity.CENTER);
        // 得到屏幕对应的DisplayMetrics对象
        DisplayMetrics dm = DensityUtils.getScreenMetrics(true);
        // 获得界面宽高像素值
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        // Using the shorter side keeps the width the same in portrait and landscape; for example,
        // 1080 by 2340 pixels at 0.8 gives a width of 864 pixels.
        int screenMin = Math.min(screenWidth, screenHeight);
        CYLog.logAndSave("screenWidth = " + screenMin);
        // 宽度为屏幕短边的指定比例，高度为包裹内容
        window.setLayout((int) (screenMin * radio), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
