// Stand-in for the kongzue dialog library's BottomMenu (not served): a menu at the bottom of the
// screen with one row per item and a cancel row; a tap on an item closes it and tells the listener.
// The iOS style draws the rows on rounded white cards.
package npwidget.extra.kongzue.dialog.v3;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import npwidget.extra.kongzue.dialog.interfaces.OnMenuItemClickListener;
import npwidget.extra.kongzue.dialog.util.DialogSettings;

public class BottomMenu {
    private final Dialog dialog;

    private BottomMenu(Activity activity, final String[] items, final OnMenuItemClickListener listener) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = activity.getResources().getDisplayMetrics().density;
        boolean ios = DialogSettings.style == DialogSettings.STYLE.STYLE_IOS;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = ios ? (int) (8 * density) : 0;
        root.setPadding(pad, pad, pad, pad);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackground(card(ios, density));
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            list.addView(row(activity, items[i], density, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(items[index], index);
                    }
                }
            }));
        }
        root.addView(list);
        TextView cancel = row(activity, DialogSettings.defaultCancelButtonText, density, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel.setBackground(card(ios, density));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (8 * density);
        root.addView(cancel, lp);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static GradientDrawable card(boolean ios, float density) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(ios ? 12 * density : 0);
        return bg;
    }

    private static TextView row(Activity activity, String text, float density, View.OnClickListener click) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setTextColor(0xFF007AFF);
        row.setTextSize(17);
        row.setGravity(Gravity.CENTER);
        row.setMinHeight((int) (52 * density));
        row.setOnClickListener(click);
        return row;
    }

    public static BottomMenu show(Activity activity, String[] menuList, OnMenuItemClickListener onMenuItemClickListener) {
        BottomMenu menu = new BottomMenu(activity, menuList, onMenuItemClickListener);
        menu.dialog.show();
        return menu;
    }
}
