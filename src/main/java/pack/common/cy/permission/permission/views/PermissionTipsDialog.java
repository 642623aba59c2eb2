/*
 * Abstract confirmation dialog that shows a title and a message with cancel and confirm buttons,
 * and hands the user's choice to the subclass through onClickResult. The constructors only store
 * the two strings, either as given or looked up from resource ids. onCreate inflates the layout,
 * binds the views and wires both buttons, and show() then writes the stored texts. Because the
 * views are bound in onCreate, which runs on the first show, texts can only be applied after
 * super.show(). The dialog cannot be cancelled, so only the two buttons close it.
 */
package pack.common.cy.permission.permission.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import pack.common.cy.R;
import pack.common.cy.dialog.BaseDialog;

/**
 * 权限提示对话框
 */
public abstract class PermissionTipsDialog extends BaseDialog {
    private TextView tv_message;
    private Button permission_btn_cancel, permission_btn_sure;
    private TextView tv_title;
    private String messageStr;
    private String titleStr;

    public PermissionTipsDialog(Context context, String title, String hint) {
        super(context);
        this.titleStr = title;
        this.messageStr = hint;
    }

    /**
     * With a null context both strings stay null, so show() sets null texts.
     */
    public PermissionTipsDialog(Context context, int title, int messageId) {
        super(context);
        if(context != null){
            this.titleStr = context.getResources().getString(title);
            this.messageStr = context.getResources().getString(messageId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permision_confirm);
        permission_btn_cancel = findViewById(R.id.permission_btn_cancel);
        permission_btn_sure = findViewById(R.id.permission_btn_sure);
        tv_title = findViewById(R.id.tv_title);
        tv_message = findViewById(R.id.tv_message);


        permission_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Dismisses first, so the dialog is already closing when the subclass handles the
                // result.
                dismiss();
                onClickResult(true);
            }
        });
        permission_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
                onClickResult(false);
            }
        });

        // With both flags off, touches outside the dialog and the back key are ignored, so
        // onClickResult is the only exit.
        setCanceledOnTouchOutside(false);
        setCancelable(false);


        reSize();
    }

    @Override
    public void show() {
        // On the first call super.show() runs onCreate, which binds tv_title and tv_message;
        // setting the texts before this line would hit null fields.
        super.show();

        tv_title.setText(titleStr);
        tv_message.setText(messageStr);
    }

    /**
     * 显示对话框并设置按钮文字
     * @param cancel 取消的文字内容
     * @param sure 确定的文字内容
     */
    public void show(String cancel, String sure){
        // Must come first so the buttons are bound; a null or empty label keeps the layout's
        // default text.
        show();

        if (!TextUtils.isEmpty(cancel)){
            permission_btn_cancel.setText(cancel);
        }

        if (!TextUtils.isEmpty(sure)){
            permission_btn_sure.setText(sure);
        }

    }

    /**
     * 取消或确定点击结果
     * @param resultBoolean 是否确定
     */
    protected abstract void onClickResult(boolean resultBoolean);
}
