/*
 * Modal two-button confirmation dialog that is configured by chained calls after construction. The
 * first chained call that shows the dialog triggers onCreate, which inflates the layout, binds the
 * views, wires the buttons and sizes the window. Each button dismisses the dialog, then notifies
 * two listeners: the subclass hooks onSure/onCancel and the optional OnConfirmCallback.
 */
package pack.common.cy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import pack.common.cy.R;

public class ConfirmDialog extends BaseDialog {

    private TextView confirm_tv_message;
    private TextView confirm_tv_message_tip;
    private TextView confirm_btn_cancel;
    private TextView confirm_btn_sure;
    private OnConfirmCallback onConfirmCallback;

    public void setOnConfirmCallback(OnConfirmCallback onConfirmCallback) {
        this.onConfirmCallback = onConfirmCallback;
    }

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_confirm);

        confirm_tv_message = (TextView) findViewById(R.id.confirm_tv_message);
        confirm_tv_message_tip = (TextView) findViewById(R.id.confirm_tv_message_tip);
        confirm_btn_cancel = (TextView) findViewById(R.id.confirm_btn_cancel);
        confirm_btn_sure = (TextView) findViewById(R.id.confirm_btn_sure);

        // Cancel order is dismiss, then the subclass hook, then the callback.
        findViewById(R.id.confirm_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onCancel();
                if (null != onConfirmCallback) {
                    onConfirmCallback.onCancel();
                }
            }
        });
        // Confirm uses the opposite order to cancel: the callback's onSure runs before the
        // subclass hook.
        findViewById(R.id.confirm_btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != onConfirmCallback) {
                    onConfirmCallback.onSure();
                }
                onSure();
            }
        });


        getWindow().setGravity(Gravity.CENTER);
        // With back press and outside touches both disabled, the two buttons are the only way to
        // close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        reSize();
    }

    public ConfirmDialog title() {
        show();
        return this;
    }

    /**
     * show() must come first, because the view fields are assigned in onCreate, which runs on the
     * first show. Before that they are null.
     */
    public ConfirmDialog message(String msg) {
        show();
        confirm_tv_message.setText(msg);
        return this;
    }

    public ConfirmDialog messageTip(String msg) {
        show();
        confirm_tv_message_tip.setText(msg);
        confirm_tv_message_tip.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmDialog messageTip(int msgStrRes) {
        return messageTip(getContext().getResources().getString(msgStrRes));
    }

    public ConfirmDialog message(int msgStrRes) {
        return message(getContext().getResources().getString(msgStrRes));
    }

    /**
     * leftText and rightText do not call show(). They only work after message, messageTip or title
     * has created the views.
     */
    public ConfirmDialog leftText(int msgStrRes) {
        confirm_btn_cancel.setText(msgStrRes);
        return this;
    }

    public ConfirmDialog rightText(int msgStrRes) {
        confirm_btn_sure.setText(msgStrRes);
        return this;
    }

    /**
     * Changes the alignment of the message text to start; it does not set any button text.
     */
    public ConfirmDialog setLeftText() {
        confirm_tv_message.setGravity(Gravity.START);
        return this;
    }

    /**
     * Only onSure must be implemented; onCancel defaults to doing nothing.
     */
    public abstract static class OnConfirmCallback {
        protected abstract void onSure();

        protected void onCancel() {
        }
    }

    protected void onCancel() {
    }

    protected void onSure() {
    }


}
