/*
 * Shows the about page: the app version, a rounded app logo, and rows that check for an update,
 * open the user agreement or privacy policy in WebActivity, or upload the BLE log file. Five taps
 * on the logo clear the log file. Both network rows return early when isNetWorkAvailableTip
 * reports no network. Otherwise they show the loading dialog, and a callback closes it again on
 * the UI thread.
 */
package com.app.cy.common.main.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.net.NetCfg;
import com.app.cy.common.net.NetManager;
import com.app.cy.common.net.update.AppUpdateUtils;

import evroria.sdk.net.encapsulation.core.cyImpl.data.CyRespData;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import java.io.File;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.RoundRectImageProcessor;

import npBase.BaseCommon.util.NpAppBaseUtils;

import pack.common.cy.R;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.core.BtManager;

public class AboutActivity extends TitleSubActivity {

    @BindView(com.app.cy.mtkwatch.R.id.tv_app_version_name)
    TextView tv_app_version_name;

    @BindView(R.id.iv_logo)
    SketchImageView iv_logo;

    /**
     * Counts taps on the logo. There is no time limit, so the five taps may be spread over any
     * period.
     */
    private int clickCount = 0;

    @Override
    protected int loadLayout() {
        return com.app.cy.mtkwatch.R.layout.activity_mine_about;
    }

    @Override
    protected void initView() {
        super.initView();
        sv_sub_state.setVisibility(View.INVISIBLE);

        subTitleBar.setText(R.string.about_us);

        tv_app_version_name.setText(NpAppBaseUtils.getVersionName(this));

        // 设置logo为圆角
        int roundRadius = dp2px(8f);
        // The corner radius is 8dp converted to pixels by dp2px, so the rounding scales with
        // screen density.
        iv_logo.getOptions().setProcessor(new RoundRectImageProcessor(roundRadius));
        iv_logo.displayResourceImage(com.app.cy.mtkwatch.R.mipmap.ic_launcher);
        iv_logo.setOnClickListener(view -> {
            clickCount++;
            // Because the count resets to 0 here, every fifth tap clears the log.
            if (clickCount >= 5) {
                CYLog.clearLogFile();
                clickCount = 0;
            }
        });

    }

    @OnClick({com.app.cy.mtkwatch.R.id.rl_item_about_update, com.app.cy.mtkwatch.R.id.rl_item_about_use_agreement, com.app.cy.mtkwatch.R.id.rl_item_about_privacy, com.app.cy.mtkwatch.R.id.rl_item_about_uplog})
    void click(View view) {
        switch (view.getId()) {
            case com.app.cy.mtkwatch.R.id.rl_item_about_update: //检测更新发送前须连接
                if (!isNetWorkAvailableTip()) {//网络是否可用
                    return;
                }
                checkApp();
                break;
            case com.app.cy.mtkwatch.R.id.rl_item_about_use_agreement: //用户协议
                // Both document rows open WebActivity with url and title extras; only the URL
                // source and the title string differ.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", NetCfg.getUserUrl());
                intent.putExtra("title", getResources().getString(R.string.user_agreement));
                startActivity(intent);
                break;
            case com.app.cy.mtkwatch.R.id.rl_item_about_privacy: //隐私政策
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", NetCfg.getPrivacyUrl());
                intent.putExtra("title", getResources().getString(R.string.privacy_policy));
                startActivity(intent);
                break;
            case com.app.cy.mtkwatch.R.id.rl_item_about_uplog:
                if (!isNetWorkAvailableTip()) {//网络是否可用
                    return;
                }
                uploadFile();
                break;
        }
    }

    private void uploadFile() {
        showLoading();
        // The dialog is made non-cancelable while the upload is pending, with a null guard on
        // miniLoadingDialog.
        if (miniLoadingDialog != null) {
            miniLoadingDialog.setCancelable(false);
        }
        File logFile = CYLog.getBleLogFile();
        // logFileName stays null when CYLog returns no BLE log file, and that null is passed to
        // feedback as is.
        String logFileName = null;
        if (logFile != null) {
            logFileName = logFile.getPath();
        }
        // uploadLog is passed as both text arguments, and the log path as the third argument.
        NetManager.getNetManager().feedback("uploadLog", "uploadLog", logFileName, new CyResponseListener<CyRespData>() {
            @Override
            public void onSuccess(CyRespData data) {
                // UI work is skipped if the activity is finishing or destroyed by the time the
                // response arrives.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        showSuccess(R.string.upload_success);
                    }
                });
            }
        });
    }

    /**
     * 检查app更新
     */
    private void checkApp() {
        showLoading();

        // The callback posts cancelLoading to the UI thread when AppUpdateUtils reports back.
        AppUpdateUtils.getInstance().check(this, true, () -> runOnUiThread(() -> cancelLoading()));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume removes this screen from BtManager's connection callbacks.
        BtManager.getInstance().unRegisterConnCallback(this);
    }
}
