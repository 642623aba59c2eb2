/*
 * Shows a centered update dialog whose text is filled in onCreate from the AppUpgInfo held by the
 * AppUpdateHelper singleton, so that info must be set before the dialog is shown. If the info is
 * null the layout keeps its defaults. The close button calls onCancel and dismisses, while the
 * update button calls onSure with the same shared info and leaves the dialog open. A static helper
 * opens this app's store page, falling back to the web page.
 */
package pack.common.cy.app;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import pack.common.cy.R;

public class AppUpdateDialog extends Dialog implements View.OnClickListener {

    public interface OnAppUpgCallback {
        void onCancel();

        void onSure(AppUpgInfo appUpgInfo);
    }

    /**
     * Optional: each click checks for null, so with none set, close still dismisses and update
     * does nothing.
     */
    private OnAppUpgCallback onAppUpgCallback;

    public AppUpdateDialog(Context context) {
        super(context, R.style.UpdateDialog);
    }

    public void setOnAppUpgCallback(OnAppUpgCallback onAppUpgCallback) {
        this.onAppUpgCallback = onAppUpgCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        this.setContentView(R.layout.pack_common_cyfit_dialog_app_updata);
        // With back and outside taps disabled, the close button is the only way this class
        // dismisses the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Any exception while filling views is printed, and the dialog still shows whatever was
        // set before it.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        setWindowSize();
        initView();
    }

    private void initView() {
        final View ibClose = findViewById(R.id.ib_close);
        final ImageView ivBg = findViewById(R.id.iv_bg);
        TextView tvTitle = findViewById(R.id.tv_title); // 标题，新版本：x.x.xx
        final TextView tvSize = findViewById(R.id.tv_size); //尺寸
        TextView tvDesc = findViewById(R.id.tv_description); //说明
        Button btnUpdate = findViewById(R.id.btn_update); //更新按钮
        btnUpdate.setOnClickListener(this);
        ibClose.setOnClickListener(this);

        // Read once here, so later changes to the helper's info don't update an open dialog.
        final AppUpgInfo appUpgInfo = AppUpdateHelper.getInstance().appUpgInfo;
        if (appUpgInfo != null) {
            if (!TextUtils.isEmpty(appUpgInfo.appVersion)) {
                String title = getContext().getResources().getString(R.string.app_upg_update_new_version_name);
                tvTitle.setText(String.format(Locale.US, "%s%s", title, appUpgInfo.appVersion));
            }

            if (appUpgInfo.fileSize > 0) {
                String tips = getContext().getResources().getString(R.string.app_upg_dialog_new_size);
                long size = appUpgInfo.fileSize;
                // Integer division to KB first, then float MB: 1572864 bytes gives 1536, then 1.5,
                // shown as 1.5M.
                String temp = String.format(Locale.US, "%.1fM", size / 1024L / 1024.0f);
                tvSize.setText(String.format(Locale.US, "%s%s", tips, temp));
                tvSize.setVisibility(View.VISIBLE);
            }

            // Chinese notes for zh_CN locales, English notes otherwise; if the chosen notes are
            // empty, the tip and description keep their layout text.
            if (isCN()) {
                if (!TextUtils.isEmpty(appUpgInfo.updateMark)) {
                    ((TextView) findViewById(R.id.tv_update_tip)).setText(R.string.app_upg_update_tips);
                    tvDesc.setText(appUpgInfo.updateMark);
                }
            } else {
                if (!TextUtils.isEmpty(appUpgInfo.updateMarkEn)) {
                    ((TextView) findViewById(R.id.tv_update_tip)).setText(R.string.app_upg_update_tips);
                    tvDesc.setText(appUpgInfo.updateMarkEn);
                }
            }

            // A forced update hides the close button, leaving only the update button.
            if (appUpgInfo.upFlag) { // 0不强制更新, 1强制更新
                ibClose.setVisibility(View.GONE);
            } else {
                ibClose.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setWindowSize() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_close) {
            if (onAppUpgCallback != null) {
                onAppUpgCallback.onCancel();
            }
            // Dismissed after the callback, so onCancel runs while the dialog is still showing.
            dismiss();
        } else if (id == R.id.btn_update) {
            if (onAppUpgCallback != null) {
                // The dialog stays open; closing it is up to the callback.
                onAppUpgCallback.onSure(AppUpdateHelper.getInstance().appUpgInfo);
            }
        }
    }


    // google play应用检测更新
    public static void rateNow(Context context) {
        // Tries the store app first; if nothing handles that intent it opens the web listing, and
        // if neither resolves nothing happens.
        try {
            Intent appStoreIntent = new Intent(Intent.ACTION_VIEW);
            appStoreIntent.setData(Uri.parse("market://details" + "?id=" + context.getPackageName()));
            appStoreIntent.setPackage("com.android.vending");
            if (appStoreIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(appStoreIntent);
            } else {
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                if (webIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(webIntent);
                }
            }
        } catch (ActivityNotFoundException e) {
            Log.e("AppUpg", "GoogleMarket Intent not found");
        }

    }

    static boolean isCN() {
        // Matches on the locale string, e.g. zh_CN or zh_CN_#Hans gives true, but zh_TW or zh
        // gives false.
        return Locale.getDefault().toString().contains("zh_CN");
    }
}
