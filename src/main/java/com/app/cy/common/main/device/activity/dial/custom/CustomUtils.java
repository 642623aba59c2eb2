/*
 * Supplies the resources and option lists for a custom dial editor, and applies a chosen
 * configuration to a preview. loadCustomData builds five option groups whose item codes are the
 * same indexes that updateShowPreview later reads back from a CustomDialBean to pick theme images,
 * the tint color and where the time block sits. The static arrays are lookup tables indexed by
 * those codes, so their lengths and order must stay in step with the item lists. gteCustomDialName
 * separately maps the stored device resolution to a fixed dial name.
 */
package com.app.cy.common.main.device.activity.dial.custom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.cy.common.MainApplication;
import com.app.cy.common.main.device.activity.dial.custom.bean.CustomBean;
import com.app.cy.common.main.device.activity.dial.custom.bean.CustomItems;
import com.app.cy.common.sp.SharedPrefereceFunction;
import com.app.cy.mtkwatch.sp.bean.CustomDialBean;

import java.util.ArrayList;
import java.util.List;

import pack.common.cy.R;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;

public class CustomUtils {
    /**
     * Time images for theme codes 0–4, indexed by CustomDialBean.getTheme(). The theme codes come
     * from the loop in loadCustomData, so adding a sixth theme needs an entry here and in every
     * other per-theme array.
     */
    public static int[] theme_time = {
            R.mipmap.img_custom_theme_1_time,
            R.mipmap.img_custom_theme_2_time,
            R.mipmap.img_custom_theme_3_time,
            R.mipmap.img_custom_theme_4_time,
            R.mipmap.img_custom_theme_5_time
    };

    /**
     * Each of these per-theme arrays holds one element's image and uses the same 0–4 theme
     * indexing as theme_time.
     */
    public static int[] theme_date = {
            R.mipmap.img_custom_theme_1_date,
            R.mipmap.img_custom_theme_2_date,
            R.mipmap.img_custom_theme_3_date,
            R.mipmap.img_custom_theme_4_date,
            R.mipmap.img_custom_theme_5_date
    };

    public static int[] theme_step = {
            R.mipmap.img_custom_theme_1_step,
            R.mipmap.img_custom_theme_2_step,
            R.mipmap.img_custom_theme_3_step,
            R.mipmap.img_custom_theme_4_step,
            R.mipmap.img_custom_theme_5_step
    };

    public static int[] theme_calorie = {
            R.mipmap.img_custom_theme_1_calorie,
            R.mipmap.img_custom_theme_2_calorie,
            R.mipmap.img_custom_theme_3_calorie,
            R.mipmap.img_custom_theme_4_calorie,
            R.mipmap.img_custom_theme_5_calorie
    };

    public static int[] theme_hr = {
            R.mipmap.img_custom_theme_1_hr,
            R.mipmap.img_custom_theme_2_hr,
            R.mipmap.img_custom_theme_3_hr,
            R.mipmap.img_custom_theme_4_hr,
            R.mipmap.img_custom_theme_5_hr
    };

    public static int[] theme_battery = {
            R.mipmap.img_custom_theme_1_battery,
            R.mipmap.img_custom_theme_2_battery,
            R.mipmap.img_custom_theme_3_battery,
            R.mipmap.img_custom_theme_4_battery,
            R.mipmap.img_custom_theme_5_battery
    };

    /**
     * One row per theme code 0–4, with columns in the order date, step, calorie, hr, battery. That
     * is the order of the top and bottom item codes 1–5, so updateShowPreview reads column code -
     * 1. For example, theme 1 with bottom code 4 shows img_custom_theme_2_hr.
     */
    public static int[][] theme_content = {
            {
                    R.mipmap.img_custom_theme_1_date,
                    R.mipmap.img_custom_theme_1_step,
                    R.mipmap.img_custom_theme_1_calorie,
                    R.mipmap.img_custom_theme_1_hr,
                    R.mipmap.img_custom_theme_1_battery
            },
            {
                    R.mipmap.img_custom_theme_2_date,
                    R.mipmap.img_custom_theme_2_step,
                    R.mipmap.img_custom_theme_2_calorie,
                    R.mipmap.img_custom_theme_2_hr,
                    R.mipmap.img_custom_theme_2_battery
            },
            {
                    R.mipmap.img_custom_theme_3_date,
                    R.mipmap.img_custom_theme_3_step,
                    R.mipmap.img_custom_theme_3_calorie,
                    R.mipmap.img_custom_theme_3_hr,
                    R.mipmap.img_custom_theme_3_battery
            },
            {
                    R.mipmap.img_custom_theme_4_date,
                    R.mipmap.img_custom_theme_4_step,
                    R.mipmap.img_custom_theme_4_calorie,
                    R.mipmap.img_custom_theme_4_hr,
                    R.mipmap.img_custom_theme_4_battery
            },
            {
                    R.mipmap.img_custom_theme_5_date,
                    R.mipmap.img_custom_theme_5_step,
                    R.mipmap.img_custom_theme_5_calorie,
                    R.mipmap.img_custom_theme_5_hr,
                    R.mipmap.img_custom_theme_5_battery
            },
    };


    /**
     * Tint colors indexed by the color item codes 0–6 that loadCustomData assigns; the seven
     * entries must match the seven color items.
     */
    public static int[] color = {
            R.color.custom_dial_color_1,
            R.color.custom_dial_color_2,
            R.color.custom_dial_color_3,
            R.color.custom_dial_color_4,
            R.color.custom_dial_color_5,
            R.color.custom_dial_color_6,
            R.color.custom_dial_color_7,
    };

    /**
     * Builds the option groups in the fixed order theme, color, time position, top element, bottom
     * element. Each item pairs a label with the integer code that is stored and later used as an
     * array index or switch case. Resources come from the application context, so no activity is
     * needed.
     */
    public static List<CustomBean> loadCustomData() {
        Context context = MainApplication.getMainApplication();
        List<CustomBean> customBeanList = new ArrayList<>();

        CustomBean theme = new CustomBean(R.mipmap.ico_dial_custom_ops_theme, R.string.custom_ops_theme);
        List<CustomItems> theme_items = new ArrayList<>();
        // Theme labels are the localized prefix plus a 1-based number, while the codes stay
        // 0-based: i = 0 gives the prefix followed by 1, with code 0.
        for (int i = 0; i < 5; i++) {
            String end = context.getResources().getString(R.string.custom_ops_theme_no);
            end += (i + 1);
            theme_items.add(new CustomItems(end, i));
        }
        theme.setCustomItemsList(theme_items);
        customBeanList.add(theme);

        CustomBean color = new CustomBean(R.mipmap.ico_dial_custom_ops_color, R.string.custom_ops_color);
        List<CustomItems> color_items = new ArrayList<>();
        color_items.add(new CustomItems(R.string.custom_ops_color_1, 0));
        color_items.add(new CustomItems(R.string.custom_ops_color_2, 1));
        color_items.add(new CustomItems(R.string.custom_ops_color_3, 2));
        color_items.add(new CustomItems(R.string.custom_ops_color_4, 3));
        color_items.add(new CustomItems(R.string.custom_ops_color_5, 4));
        color_items.add(new CustomItems(R.string.custom_ops_color_6, 5));
        color_items.add(new CustomItems(R.string.custom_ops_color_7, 6));
        color.setCustomItemsList(color_items);
        customBeanList.add(color);

        CustomBean time = new CustomBean(R.mipmap.ico_dial_custom_ops_time, R.string.custom_ops_time);
        List<CustomItems> time_items = new ArrayList<>();
        // Position codes 0–4 are the switch cases in updateShowPreview: center, top, bottom, left
        // (start) and right (end).
        time_items.add(new CustomItems(R.string.custom_ops_time_center, 0));
        time_items.add(new CustomItems(R.string.custom_ops_time_top, 1));
        time_items.add(new CustomItems(R.string.custom_ops_time_bottom, 2));
        time_items.add(new CustomItems(R.string.custom_ops_time_left, 3));
        time_items.add(new CustomItems(R.string.custom_ops_time_right, 4));
        time.setCustomItemsList(time_items);
        customBeanList.add(time);

        // Code 0 means no element is shown; codes 1–5 select theme_content columns at code - 1.
        List<CustomItems> time_tb_items = new ArrayList<>();
        time_tb_items.add(new CustomItems(R.string.custom_ops_time_tb_none, 0));
        time_tb_items.add(new CustomItems(R.string.custom_ops_time_tb_date, 1));
        time_tb_items.add(new CustomItems(R.string.custom_ops_time_tb_step, 2));
        time_tb_items.add(new CustomItems(R.string.custom_ops_time_tb_calorie, 3));
        time_tb_items.add(new CustomItems(R.string.custom_ops_time_tb_hr, 4));
        time_tb_items.add(new CustomItems(R.string.custom_ops_time_tb_battery, 5));

        CustomBean time_top = new CustomBean(R.mipmap.ico_dial_custom_ops_top, R.string.custom_ops_time_top_func);
        time_top.setCustomItemsList(time_tb_items);
        customBeanList.add(time_top);

        CustomBean time_bottom = new CustomBean(R.mipmap.ico_dial_custom_ops_bottom, R.string.custom_ops_time_bottom_func);
        // The top and bottom groups share one list instance, so any change to an item is seen by
        // both groups.
        time_bottom.setCustomItemsList(time_tb_items);
        customBeanList.add(time_bottom);
        return customBeanList;
    }


    /**
     * Applies a dial configuration to the preview views. The theme picks the time image, the color
     * tints all three images, the time position moves content_container, and the top and bottom
     * codes choose or hide the extra elements. content_container must sit in a RelativeLayout,
     * since its params are cast to RelativeLayout.LayoutParams. The theme must be 0–4 and the
     * color 0–6 to stay within the lookup arrays.
     */
    public static void updateShowPreview(CustomDialBean customDialBean,
                                         LinearLayout content_container,
                                         ImageView time_top,
                                         ImageView time,
                                         ImageView time_bottom) {
        Context context = MainApplication.getMainApplication();
        /* time */
        int index = customDialBean.getTheme();
        time.setImageResource(theme_time[index]);
        index = customDialBean.getColor();

        int color = context.getResources().getColor(CustomUtils.color[index]);
        time.setColorFilter(color);

        // The same tint goes to the top and bottom images, so all three elements share one color.
        time_top.setColorFilter(color);
        time_bottom.setColorFilter(color);

        index = customDialBean.getTimePosition();
        RelativeLayout.LayoutParams paramsContainer = (RelativeLayout.LayoutParams) content_container.getLayoutParams();
        // Every positioning rule that any case can add is cleared first, because the params object
        // keeps the rules from the previous call. Without this, moving from center to top would
        // keep CENTER_IN_PARENT alongside ALIGN_PARENT_TOP.
        paramsContainer.removeRule(RelativeLayout.CENTER_IN_PARENT);
        paramsContainer.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramsContainer.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsContainer.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsContainer.removeRule(RelativeLayout.ALIGN_PARENT_START);
        paramsContainer.removeRule(RelativeLayout.ALIGN_PARENT_END);
        paramsContainer.removeRule(RelativeLayout.CENTER_VERTICAL);
        // A code outside 0–4 adds no rule after the clearing, so no positioning rule is left set.
        switch (index) {
            case 0:
                paramsContainer.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;

            case 1:
                paramsContainer.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                paramsContainer.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;

            case 2:
                paramsContainer.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                paramsContainer.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;

            case 3:
                paramsContainer.addRule(RelativeLayout.ALIGN_PARENT_START);
                paramsContainer.addRule(RelativeLayout.CENTER_VERTICAL);
                break;

            case 4:
                paramsContainer.addRule(RelativeLayout.ALIGN_PARENT_END);
                paramsContainer.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
        }
        // Setting the params back makes the container lay out again with the new rules.
        content_container.setLayoutParams(paramsContainer);

        /* top */
        index = customDialBean.getTimeTop();
        // Code 0 hides the image with INVISIBLE, which keeps its space in the layout. The last
        // image set stays assigned but is not seen.
        if (index == 0) {
            time_top.setVisibility(View.INVISIBLE);
        } else {
            time_top.setVisibility(View.VISIBLE);
            int[] top = theme_content[customDialBean.getTheme()];
            // Codes 1–5 map to columns 0–4; with theme 0 and top code 2 this shows
            // img_custom_theme_1_step.
            time_top.setImageResource(top[index - 1]);
        }

        /* bottom */
        index = customDialBean.getTimeBottom();
        if (index == 0) {
            time_bottom.setVisibility(View.INVISIBLE);
        } else {
            time_bottom.setVisibility(View.VISIBLE);
            int[] bottom = theme_content[customDialBean.getTheme()];
            time_bottom.setImageResource(bottom[index - 1]);
        }
    }

    /**
     * Reads the stored device resolution and returns a fixed dial name for it. Resolutions 10
     * through 14 each have their own name, and every other value, including unset or out-of-range
     * ones, gets the default name. Before matching, the value is logged in decimal and as the hex
     * of its low byte.
     */
    public static String gteCustomDialName() {
        int resolution = SharedPrefereceFunction.read().getDeviceResolution();
        CYLog.logAndSave("resolution = " + resolution + " = " + BtDataUtil.byte2HexStr(new byte[]{(byte) resolution}));
        switch (resolution) {
            case 10:
                return "800AFFFF";
            case 11:
                return "800BFFFF";
            case 12:
                return "800CFFFF";
            case 13:
                return "800DFFFF";
            case 14:
                return "800EFFFF";
            default:
                return "800FFFFF";
        }
    }
}
