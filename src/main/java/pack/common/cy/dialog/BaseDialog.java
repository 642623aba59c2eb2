/*
 * Base dialog that applies the DialogTheme style and can size its window from the screen metrics.
 * reSize centers the window and makes it a fraction of the screen's shorter side wide, with the
 * height wrapping its content. Subclasses call it from onCreate, after setContentView.
 */
package pack.common.cy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.xuexiang.xui.utils.DensityUtils;

import pack.common.cy.R;

import sdk.cy.part_extra.log.CYLog;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    /**
     * Uses 80% of the shorter screen side.
     */
    public void reSize() {
        reSize(0.8f);
    }

    public void reSize(float wf) {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        // 获取屏幕分辨率
        DisplayMetrics metrics = DensityUtils.getScreenMetrics(true);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // Taking the shorter side keeps the width the same in portrait and landscape. For example,
        // 2340x1080 gives 1080, and times 0.8f that is 864 px.
        if (screenWidth > screenHeight) {
            screenWidth = screenHeight;
        }
        CYLog.logAndSave("screenWidth = " + screenWidth);

        // 设置窗口大小
        dialogWindow.setLayout((int) (screenWidth * wf), WindowManager.LayoutParams.WRAP_CONTENT);
    }

}
