/*
 * Abstract bottom dialog that asks for one line of text and hands it to the subclass. A title call
 * shows the dialog, which runs onCreate to bind the input field and the buttons. Confirm passes
 * the trimmed text to onInput.
 */
package pack.common.cy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import pack.common.cy.R;

public abstract class InputDialog extends Dialog {

    private EditText et_input;

    private TextView dialog_input_value_title;

    public InputDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_picker_input);
        et_input = (EditText) findViewById(R.id.et_input);
        dialog_input_value_title = (TextView) findViewById(R.id.dialog_input_value_title);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        findViewById(R.id.dialog_picker_input_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The dialog is dismissed before the text is read, so it closes even when the input is
        // rejected.
        findViewById(R.id.dialog_picker_input_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                String inputContent = et_input.getText().toString().trim();
                // Input that is empty or only whitespace (for example "   ") is dropped silently,
                // and onInput is never called.
                if (TextUtils.isEmpty(inputContent)) {
                    return;
                }
                onInput(inputContent);
            }
        });

    }

    /**
     * Receives only trimmed, non-empty text.
     */
    protected abstract void onInput(String content);

    public InputDialog title(int msgStrRes) {
        return title(getContext().getResources().getString(msgStrRes));
    }

    /**
     * Does not call show(), so it needs a preceding title() call, which creates the input field.
     */
    public InputDialog text(String msgStr) {
        et_input.setText(msgStr);
        return this;
    }

    public InputDialog title(String msgStr) {
        show();
        dialog_input_value_title.setText(msgStr);
        return this;
    }

}
