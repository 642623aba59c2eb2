/*
 * Sends user feedback, with an optional device log file, to the server through NetManager.
 * initView sets the title and syncs the log toggle icon with uploadFile. Each tap on the icon
 * flips uploadFile and redraws the icon. The send button runs feedback, which checks the input,
 * shows a cancelable loading dialog and starts the request. The request's listener then closes the
 * dialog and either shows success and finishes, or shows a failure warning.
 */
package com.app.cy.common.main.mine.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.net.NetManager;
import com.app.cy.mtkwatch.R;

import evroria.sdk.net.encapsulation.core.cyImpl.data.CyRespData;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import java.io.File;
import java.net.SocketException;

import npBase.BaseCommon.util.common.VerifyUtil;

import okhttp3.Call;

import pack.common.cy.utils.LanguageUtil;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.core.BtManager;

public class FeedbackActivity extends TitleSubActivity {

    @BindView(R.id.iv_uploadLog) ImageView iv_uploadLog;
    @BindView(R.id.et_content) EditText et_content;
    @BindView(R.id.et_phone) EditText et_phone;


    /**
     * Whether the BLE log file is attached. It starts true and each tap on iv_uploadLog flips it.
     */
    private boolean uploadFile = true;

    @Override
    protected int loadLayout() {
        return R.layout.activity_mine_feedback;
    }

    @Override
    protected void initView() {
        super.initView();
        sv_sub_state.setVisibility(View.INVISIBLE);
        subTitleBar.setText(pack.common.cy.R.string.user_feedback);

        // Syncs the icon with the initial true value before any tap.
        updateSelect();
    }

    private void updateSelect() {
        if (uploadFile) {
            iv_uploadLog.setImageResource(R.mipmap.ico_circle_select);
        } else {
            iv_uploadLog.setImageResource(R.mipmap.ico_circle_unselect);
        }
    }

    @OnClick({R.id.iv_uploadLog, R.id.btn_feedback})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_uploadLog:
                uploadFile = !uploadFile;
                updateSelect();
                break;
            case R.id.btn_feedback:
                feedback();
                break;
        }
    }

    /**
     * Validates the content, then the account, then the network. The first failure shows a warning
     * and returns without sending a request.
     */
    private void feedback() {
        String content = et_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showWarn(pack.common.cy.R.string.feedback_content_tip);
            return;
        }

        String account = et_phone.getText().toString();
        // In a Chinese locale any non-empty account passes. Otherwise the account must be a valid
        // email, so an empty field and a value like "abc" both show the email hint.
        boolean isCN = LanguageUtil.isCN();
        if (TextUtils.isEmpty(account)) {
            if (isCN) {
                showWarn(pack.common.cy.R.string.feedback_account_tip);
            } else {
                showWarn(pack.common.cy.R.string.feedback_account_tip_email);
            }
            return;
        }
        if (!isCN && !VerifyUtil.verifyEmail(account)) {
            showWarn(pack.common.cy.R.string.feedback_account_tip_email);
            return;
        }

        if (!isNetWorkAvailableTip()) return;

        // Clears any loading dialog before a new one is shown.
        cancelLoading();
        showLoading();

        // The cancelable dialog lets the user dismiss it. Any dismissal cancels the pending
        // feedback request through NetManager.
        if (miniLoadingDialog != null) {
            miniLoadingDialog.setCancelable(true);
            miniLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    NetManager.getNetManager().cancelFeedback();
                }
            });
        }

        // Stays null, so no log is sent, unless the toggle is on and the log file exists.
        String logPath = null;
        File log = CYLog.getBleLogFile();
        if (uploadFile && log != null && log.exists()) {
            logPath = log.getPath();
        }

        NetManager.getNetManager().feedback(content, account, logPath, new CyResponseListener<CyRespData>(){
            @Override
            public void onSuccess(CyRespData cyRespData) {
                // The response can arrive after the screen has closed, so it returns without
                // touching any views in that case.
                if (isFinishing() || isDestroyed()) return;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        showSuccess(pack.common.cy.R.string.feedback_success);
                        // Finishes 2200 ms later so the success message stays visible.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2200);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (isFinishing() || isDestroyed()) return;
                runOnUiThread(() -> {
                    showWarn(pack.common.cy.R.string.feedback_failure);
                    cancelLoading();
                });
            }

            @Override
            public void onException(Call call, Exception e) {
                super.onException(call, e);
                // A SocketException returns before any UI change.
                if (e instanceof SocketException) return;

                if (isFinishing() || isDestroyed()) return;
                runOnUiThread(() -> {
                    showWarn(pack.common.cy.R.string.feedback_failure);
                    cancelLoading();
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        BtManager.getInstance().unRegisterConnCallback(this);
    }
}
