/*
 * An abstract, non-cancellable message dialog: a subclass supplies onSure(), which the single sure
 * button runs before dismissing. message() and title() call show() first because the message view
 * is only found in onCreate.
 */
package pack.common.cy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import pack.common.cy.R;

public abstract class TipDialog extends BaseDialog {
    private TextView confirm_tv_message;

    public TipDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);

        confirm_tv_message = findViewById(R.id.confirm_tv_message);

        findViewById(R.id.confirm_btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSure() runs before dismiss, so it sees the dialog still showing.
                onSure();
                TipDialog.this.dismiss();
            }
        });
        // Back press and outside taps are ignored, leaving the sure button to close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        reSize(0.8f);
    }


    public TipDialog title() {
        show();
        return this;
    }

    public TipDialog message(String tip) {
        show();
        confirm_tv_message.setText(tip);
        return this;
    }

    public TipDialog message(int res) {
        return message(getContext().getResources().getString(res));
    }

    /**
     * Call after show() or message(); before onCreate the text view is still null.
     */
    public TipDialog setLeftText(){
        confirm_tv_message.setGravity(Gravity.START);
        return this;
    }

    protected abstract void onSure();

    protected void onCancel() {

    }
}
