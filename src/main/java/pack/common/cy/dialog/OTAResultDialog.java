/*
 * Result dialog for update and push operations, showing an icon, a message and one of two tip
 * blocks. Each show method first calls show(), so onCreate binds the views, then switches the
 * content between the success and failure layouts. The push-failure methods choose the message
 * text from a result code and a type code, and they make the dialog non-cancelable.
 */
package pack.common.cy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pack.common.cy.R;

public class OTAResultDialog extends BaseDialog {

    private ImageView tv_ota_result;
    private TextView tv_message;
    private View ll_success_tips;
    private View ll_failure_tips;
    private ImageView iv_dialog_close;

    public OTAResultDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_ota_success);
        tv_ota_result = findViewById(R.id.tv_ota_result);
        tv_message = findViewById(R.id.tv_message);
        ll_success_tips = findViewById(R.id.ll_success_tips);
        ll_failure_tips = findViewById(R.id.ll_failure_tips);
        iv_dialog_close = findViewById(R.id.iv_dialog_close);

        // Uses 65% of the shorter screen side.
        reSize(0.65f);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Hides the close button on success. Cancelability is left as it is, so a new dialog can still
     * be closed with back press or an outside touch.
     */
    public OTAResultDialog showSuccess() {
        show();
        tv_ota_result.setImageResource(R.mipmap.ico_ota_success);
        tv_message.setText(R.string.ota_success);
        ll_success_tips.setVisibility(View.VISIBLE);
        ll_failure_tips.setVisibility(View.GONE);
        iv_dialog_close.setVisibility(View.GONE);
        return this;
    }

    /**
     * Failure shows the close button and the failure tips, but it does not change cancelability.
     */
    public OTAResultDialog showFailure() {
        show();
        tv_ota_result.setImageResource(R.mipmap.ico_ota_failure);
        tv_message.setText(R.string.ota_failure);
        ll_success_tips.setVisibility(View.GONE);
        ll_failure_tips.setVisibility(View.VISIBLE);
        iv_dialog_close.setVisibility(View.VISIBLE);
        return this;
    }

    public OTAResultDialog showPushDialFailure(int res, int type) {
        show();
        // After this call the close button is the only way to close the dialog. These flags stay
        // off for any later call on the same instance.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tv_ota_result.setImageResource(R.mipmap.ico_ota_failure);
        // res 0x32 or 0x33 gives the generic dial message. res 0x31 with type 0x05 or 0x06 gives
        // tip1 or tip2, and any other non-zero type gives the generic message. With type 0x00 or
        // any other res, the message keeps whatever text it had before.
        if (res == 0x32 || res == 0x33) {
            tv_message.setText(R.string.dial_push_failure);
        } else if (res == 0x31) {
            if (type == 0x05) {
                tv_message.setText(R.string.ota_failure_tip1);
            } else if (type == 0x06) {
                tv_message.setText(R.string.ota_failure_tip2);
            } else {
                if (type != 0x00) {
                    tv_message.setText(R.string.dial_push_failure);
                }
            }
        }
        ll_success_tips.setVisibility(View.GONE);
        ll_failure_tips.setVisibility(View.VISIBLE);

        // The failure block stays visible, but its two detail lines are hidden, so only the
        // container's other content and the message remain.
        findViewById(R.id.tv_failure_1).setVisibility(View.GONE);
        findViewById(R.id.tv_failure_2).setVisibility(View.GONE);

        iv_dialog_close.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Same code mapping and layout changes as showPushDialFailure, but the generic text is the
     * contacts push message.
     */
    public OTAResultDialog showPushContactsFailure(int res, int type) {
        show();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tv_ota_result.setImageResource(R.mipmap.ico_ota_failure);
        if (res == 0x32 || res == 0x33) {
            tv_message.setText(R.string.contacts_push_failure);
        } else if (res == 0x31) {
            if (type == 0x05) {
                tv_message.setText(R.string.ota_failure_tip1);
            } else if (type == 0x06) {
                tv_message.setText(R.string.ota_failure_tip2);
            } else {
                if (type != 0x00) {
                    tv_message.setText(R.string.contacts_push_failure);
                }
            }
        }
        ll_success_tips.setVisibility(View.GONE);
        ll_failure_tips.setVisibility(View.VISIBLE);

        findViewById(R.id.tv_failure_1).setVisibility(View.GONE);
        findViewById(R.id.tv_failure_2).setVisibility(View.GONE);

        iv_dialog_close.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Only shows the dialog, which is enough to run onCreate and size the window.
     */
    public OTAResultDialog title() {
        show();
        return this;
    }


}
