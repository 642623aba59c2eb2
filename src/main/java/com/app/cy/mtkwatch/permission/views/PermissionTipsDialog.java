/*
 * Shows a confirm dialog with a title, a message and two buttons, and passes the user's choice to
 * the subclass through onClickResult. Text is stored at construction and views are bound in
 * onCreate. show() fills the views in after super.show(), which runs onCreate on first display.
 */
package com.app.cy.mtkwatch.permission.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.cy.common.views.dialog.BaseDialog;
import com.app.cy.mtkwatch.R;

public abstract  class PermissionTipsDialog extends BaseDialog {
    private Button permission_btn_cancel;
    private Button permission_btn_sure;
    private TextView tv_title;
    private TextView tv_message;
    private String titleStr;
    private String messageStr;

    public PermissionTipsDialog(Context context, String title, String message) {
        super(context);
        titleStr = title;
        messageStr = message;
    }

    /**
     * Looks up the two string resource ids; with a null context both strings stay null and the
     * dialog shows empty text.
     */
    public PermissionTipsDialog(Context context, int title, int message) {
        super(context);
        if (context != null) {
            titleStr = context.getResources().getString(title);
            messageStr = context.getResources().getString(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permision_confirm);
        permission_btn_cancel = (Button) findViewById(R.id.permission_btn_cancel);
        permission_btn_sure = (Button) findViewById(R.id.permission_btn_sure);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_message = (TextView) findViewById(R.id.tv_message);
        permission_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports true for confirm, as the cancel listener below
                // reports false.
                dismiss();
                onClickResult(true);
            }
        });
        permission_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onClickResult(false);
            }
        });
        // With outside taps and back press disabled, the user can leave only through a button,
        // which calls onClickResult.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        reSize();
    }

    @Override
    public void show() {
        super.show();
        tv_title.setText(titleStr);
        tv_message.setText(messageStr);
    }

    /**
     * Null or empty labels keep the layout's button text; labels are set after show() so the
     * buttons are already bound.
     */
    public void show(String cancelText,String sureText) {
        show();
        if (!TextUtils.isEmpty(cancelText)) {
            permission_btn_cancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(sureText)) {
            permission_btn_sure.setText(sureText);
        }
    }

    protected abstract  void onClickResult(boolean result);

}
