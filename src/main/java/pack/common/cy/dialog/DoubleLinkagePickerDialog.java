/*
 * Bottom-sheet dialog with two linked number pickers that report a pair of selected indexes.
 * Callers supply display arrays through values(), upper limits through max(), and the initial
 * indexes through select(). The two change listeners keep the pair within limits: whenever the
 * first picker sits at maxOne, the second picker cannot go above maxTwo. Confirm passes both
 * indexes to OnSelectCallback and then dismisses.
 */
package pack.common.cy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import pack.common.cy.R;

public class DoubleLinkagePickerDialog extends Dialog {

    private TextView dialog_picker_double_title;
    private NumberPickerView npv_one;
    private NumberPickerView npv_two;

    /**
     * Both limits start at 0 until max() is called. In that state, choosing index 0 on the first
     * picker forces the second picker back to 0.
     */
    private int maxOne;
    private int maxTwo;
    private int minTwo;
    private OnSelectCallback onSelectCallback;

    public void setOnSelectCallback(OnSelectCallback onSelectCallback) {
        this.onSelectCallback = onSelectCallback;
    }

    public DoubleLinkagePickerDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_picker_double_linkage);

        dialog_picker_double_title = (TextView) findViewById(R.id.dialog_picker_double_title);
        npv_one = (NumberPickerView) findViewById(R.id.npv_one);
        npv_two = (NumberPickerView) findViewById(R.id.npv_two);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        // The dialog spans the full width and sits at the bottom of the screen.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        findViewById(R.id.dialog_picker_double_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.dialog_picker_double_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onSelectCallback) {
                    // The pickers run from 0 to length-1 (set in values()), so the reported values
                    // are indexes into the caller's arrays, not the displayed strings.
                    onSelectCallback.onSelect(npv_one.getValue(), npv_two.getValue());
                }
                dismiss();
            }
        });

        npv_one.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // Moving the first picker onto its limit pulls the second picker back. For
                // example, with maxOne=2 and maxTwo=5, if the second picker is at 8 and the first
                // moves to 2, the second is set to 5.
                if (newVal == maxOne && npv_two.getValue() > maxTwo) {
                    npv_two.setValue(maxTwo);
                }
            }
        });
        npv_two.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // While the first picker is at maxOne, any scroll of the second picker to maxTwo
                // or beyond snaps it to maxTwo. At other positions of the first picker, the second
                // picker moves freely.
                if (npv_one.getValue() == maxOne) {
                    if (newVal >= maxTwo) {
                        npv_two.setValue(maxTwo);
                    }
                }
            }
        });

    }

    public interface OnSelectCallback {
        void onSelect(int index_one, int index_two);
    }

    public DoubleLinkagePickerDialog title(int msgStrRes) {
        return title(getContext().getResources().getString(msgStrRes));
    }

    public DoubleLinkagePickerDialog title(String msgStr) {
        show();
        dialog_picker_double_title.setText(msgStr);
        return this;
    }

    /**
     * Only stores the limits; it does not recheck the pickers' current values. Call it before
     * select() so later scrolling is constrained.
     */
    public DoubleLinkagePickerDialog max(int maxOne, int maxTwo, int minTwo) {
        this.maxOne = maxOne;
        this.maxTwo = maxTwo;
        this.minTwo = minTwo;
        return this;
    }

    /**
     * Shows the dialog first so the pickers exist, then applies the two starting indexes.
     */
    public DoubleLinkagePickerDialog select(int index_one, int index_two) {
        show();
        npv_one.setValue(index_one);
        npv_two.setValue(index_two);
        return this;
    }

    /**
     * Does not call show(), so the pickers are only bound if a showing call such as title() came
     * first. Wrapping is off, so each wheel stops at its ends.
     */
    public DoubleLinkagePickerDialog values(String[] valuesOne, String[] valuesTwo) {
        npv_one.setDisplayedValues(valuesOne);
        npv_one.setMinValue(0);
        npv_one.setWrapSelectorWheel(false);
        npv_one.setMaxValue(valuesOne.length - 1);

        npv_two.setDisplayedValues(valuesTwo);
        npv_two.setMinValue(0);
        npv_two.setWrapSelectorWheel(false);
        npv_two.setMaxValue(valuesTwo.length - 1);
        return this;
    }

    /**
     * Both label overloads set the hint text drawn beside each picker.
     */
    public DoubleLinkagePickerDialog label(int resIdOne, int resIdTwo) {
        show();
        npv_one.setHintText(getContext().getResources().getString(resIdOne));
        npv_two.setHintText(getContext().getResources().getString(resIdTwo));
        return this;
    }

    public DoubleLinkagePickerDialog label(String labelOne, String labelTwo) {
        show();
        npv_one.setHintText(labelOne);
        npv_two.setHintText(labelTwo);
        return this;
    }

}
