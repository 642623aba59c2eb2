/*
 * Centered message dialog that also shows a success or warning icon. The text is either resolved
 * from a resource in the constructor and applied in onCreate, or set later through message(). The
 * icon starts hidden and is shown by asSuccess or asWarn. Outside touches do not close it, but
 * back press is still allowed.
 */
package pack.common.cy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pack.common.cy.R;

public class MsgLoadingDialog extends BaseDialog {

    private TextView confirm_tv_message;

    /**
     * Holds the constructor's resolved text until onCreate can put it into the view. It is null
     * when the single-argument constructor is used.
     */
    private String message;
    private ImageView iv_tip;

    public MsgLoadingDialog(Context context) {
        super(context);
    }

    /**
     * msgStrRes is a string resource id, resolved immediately.
     */
    public MsgLoadingDialog(Context context, int msgStrRes) {

        super(context);
        message = getContext().getResources().getString(msgStrRes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_msg_loading);

        confirm_tv_message = (TextView) findViewById(R.id.confirm_tv_message);
        iv_tip = (ImageView) findViewById(R.id.iv_tip);
        // Every newly created dialog starts without an icon.
        iv_tip.setVisibility(View.GONE);
        confirm_tv_message.setText(message);

        setCanceledOnTouchOutside(false);

        // Uses 60% of the shorter screen side.
        reSize(0.6f);
    }

    public MsgLoadingDialog title() {
        show();
        return this;
    }

    /**
     * Hides the icon again. asSuccess or asWarn must therefore come after message() if the icon
     * should stay visible.
     */
    public MsgLoadingDialog message(String msg) {
        show();
        iv_tip.setVisibility(View.GONE);
        confirm_tv_message.setText(msg);
        return this;
    }

    public MsgLoadingDialog message(int msgStrRes) {
        return message(getContext().getResources().getString(msgStrRes));
    }

    /**
     * Does not show the dialog, so it needs a prior show. The success and warning icons use the
     * same tint; only the image differs.
     */
    public void asSuccess() {
        iv_tip.setVisibility(View.VISIBLE);
        iv_tip.setImageResource(R.mipmap.ico_ota_success);
        iv_tip.setColorFilter(getContext().getResources().getColor(R.color.colorPrimary));
    }

    public void asWarn() {
        iv_tip.setVisibility(View.VISIBLE);
        iv_tip.setImageResource(R.mipmap.ico_ota_failure);
        iv_tip.setColorFilter(getContext().getResources().getColor(R.color.colorPrimary));
    }


}
