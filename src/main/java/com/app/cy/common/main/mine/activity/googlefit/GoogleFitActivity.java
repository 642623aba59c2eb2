/*
 * Shows whether the app is linked to Google Fit and lets the user link or unlink it. initView
 * reads the starting state from GoogleFitManager.checkPermission, and refreshState draws it. A
 * click on btnOps does one of two things. If linked, it unlinks through the manager: success
 * clears the flag and redraws on the UI thread, and failure logs the error and shows its message.
 * If not linked, it requests permission with request code 1. That result comes back in
 * onActivityResult, which on RESULT_OK for code 1 checks the permission again and redraws.
 * isBindGoogleFit is the state all these paths share.
 */
package com.app.cy.common.main.mine.activity.googlefit;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.mtkwatch.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import pack.common.cy.otherPlatform.googlefit.GoogleFitManager;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.core.BtManager;

public class GoogleFitActivity extends TitleSubActivity {


    @BindView(R.id.llApp)
    View llApp;
    @BindView(R.id.btnOps)
    Button btnOps;

    /**
     * Cached link state, read only by refreshState and bindOrUnbind. It is written by initView,
     * reCheck and the unbind success callback, and each write is followed by refreshState so the
     * screen matches.
     */
    private boolean isBindGoogleFit = false;

    @Override
    protected int loadLayout() {
        return R.layout.activity_mine_google_fit;
    }

    @Override
    protected void initView() {
        super.initView();

        sv_sub_state.setVisibility(View.INVISIBLE);

        subTitleBar.setText(pack.common.cy.R.string.google_fit);


        // Read before the first refreshState so the opening layout matches the current permission.
        isBindGoogleFit = GoogleFitManager.getInstance().checkPermission(this);
        refreshState();
    }

    @OnClick(R.id.btnOps)
    void click(View view) {

        int id = view.getId();
        if (id == R.id.btnOps) {
            bindOrUnbind();
        }

    }


    /**
     * Decides from the cached flag without asking the manager again, so the flag must be current.
     * Binding only starts the permission request; the flag changes later, in onActivityResult.
     */
    private void bindOrUnbind() {
        if (isBindGoogleFit) {
            GoogleFitManager.getInstance().unBind(this, new OnSuccessListener() {
                @Override
                public void onSuccess(Object o) {
                    isBindGoogleFit = false;
                    // Posted with runOnUiThread so the view change runs on the UI thread whichever
                    // thread delivers the callback.
                    runOnUiThread(() -> refreshState());
                }
            }, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    CYLog.logAndSave("解绑失败 = " + e.getLocalizedMessage());
                    e.printStackTrace();
                    // On failure the flag is left unchanged, so the screen keeps showing the
                    // linked state.
                    runOnUiThread(() -> showMsg(e.getLocalizedMessage()));
                }
            });
        } else {

            // Request code 1 must match the check in onActivityResult, otherwise the result is
            // ignored and the screen is not redrawn.
            GoogleFitManager.getInstance().requestPermission(this, 1);

        }
    }


    /**
     * Linked: shows llApp and makes the button a grey unbind button. Unlinked: hides llApp with
     * GONE, so it takes no space, and shows the bind button. isLogin is only logged and does not
     * change the layout.
     */
    private void refreshState() {
        boolean login = GoogleFitManager.getInstance().isLogin(this);
        CYLog.log("isBindGoogleFit = "+isBindGoogleFit+" , isLogin = " + login);
        if (isBindGoogleFit) {
            llApp.setVisibility(View.VISIBLE);
            btnOps.setText(pack.common.cy.R.string.google_fit_unbind);
            btnOps.setBackgroundResource(R.drawable.btn_gary);
        } else {
            llApp.setVisibility(View.GONE);
            btnOps.setText(pack.common.cy.R.string.google_fit_bind);
            btnOps.setBackgroundResource(pack.common.cy.R.drawable.btn_search);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume this activity's Bluetooth connection callback is unregistered from
        // BtManager.
        BtManager.getInstance().unRegisterConnCallback(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CYLog.log("requestCode = " + requestCode + " " +
                ", resultCode = " + resultCode );

        // Cancelled results and other request codes leave the state and screen as they are.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // The account task is only logged; the linked state comes from reCheck, not from this
            // task.
            Task<GoogleSignInAccount> getAccountTask = GoogleSignIn.getSignedInAccountFromIntent(data);
            // The sign-in result is logged from Android 8.0 on; the state is rechecked on every
            // version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CYLog.log("登录结果 = " + new Gson().toJson(getAccountTask));
            }
            reCheck();
        }

    }


    /**
     * Reads the permission again after the sign-in flow returns, then redraws.
     */
    private void reCheck() {
        CYLog.log("二次检查权限");
        isBindGoogleFit = GoogleFitManager.getInstance().checkPermission(this);
        refreshState();
    }


}
