/*
 * Bottom-sheet dialog with one picker over a string array that reports the chosen index and
 * string. Each select variant shows the dialog, stores the array and sets the starting position.
 * The variants differ in how they pick that position: by case-insensitive match with index 0 as
 * fallback, by match with the last index as fallback, or by index clamped to the last one. Confirm
 * passes the index and valueArr[index] to OnSelectCallback, then dismisses.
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

import com.google.gson.Gson;

import npLog.nopointer.core.NpLog;

import pack.common.cy.R;

public class SinglePickerDialog extends Dialog {

    private TextView dialog_picker_value_title;
    private NumberPickerView npv_value;
    private OnSelectCallback onSelectCallback;

    public void setOnSelectCallback(OnSelectCallback onSelectCallback) {
        this.onSelectCallback = onSelectCallback;
    }

    public SinglePickerDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_picker_single);
        dialog_picker_value_title = (TextView) findViewById(R.id.dialog_picker_value_title);
        npv_value = (NumberPickerView) findViewById(R.id.npv_value);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        findViewById(R.id.dialog_picker_value_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.dialog_picker_value_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onSelectCallback) {
                    // The string comes from the array given to the last select call, so confirm
                    // needs a select call first.
                    onSelectCallback.onSelect(npv_value.getValue(), valueArr[npv_value.getValue()]);
                }
                dismiss();
            }
        });

    }

    public interface OnSelectCallback {
        void onSelect(int index, String selectValue);
    }

    public SinglePickerDialog title(int msgStrRes) {
        return title(getContext().getResources().getString(msgStrRes));
    }

    public SinglePickerDialog title(String msgStr) {
        show();
        dialog_picker_value_title.setText(msgStr);
        return this;
    }

    /**
     * Kept so that the confirm handler can turn the picker's index back into the chosen string.
     */
    private String[] valueArr = null;

    /**
     * Matching ignores case and falls back to index 0. For example, ["Low","High"] with "high"
     * selects 1, and with "mid" selects 0.
     */
    public SinglePickerDialog select(String[] valueArr, String defaultValue1) {
        show();
        this.valueArr = valueArr;
        npv_value.setDisplayedValues(valueArr, true);
        npv_value.setMinValue(0);
        npv_value.setMaxValue(valueArr.length - 1);
        npv_value.setWrapSelectorWheel(false);
        npv_value.setValue(getIndex(valueArr, defaultValue1));
        return this;
    }

    /**
     * When no entry matches, the last entry is chosen. For example, ["5","10","15"] with "20"
     * selects index 2.
     */
    public SinglePickerDialog selectIfOutSelectLast(String[] valueArr, String defaultValue1) {
        show();
        this.valueArr = valueArr;
        npv_value.setDisplayedValues(valueArr, true);
        npv_value.setMinValue(0);
        npv_value.setMaxValue(valueArr.length - 1);
        npv_value.setWrapSelectorWheel(false);
        int index1 = getIndexNotDefault(valueArr, defaultValue1);
        if (index1 == -1) {
            npv_value.setValue(valueArr.length - 1);
        } else {
            npv_value.setValue(index1);
        }
        return this;
    }

    public SinglePickerDialog select(String[] valueArr, int selectIndex) {
        show();
        this.valueArr = valueArr;
        npv_value.setMinValue(0);
        npv_value.setWrapSelectorWheel(false);
        npv_value.setDisplayedValues(valueArr, true);
        npv_value.setMaxValue(valueArr.length - 1);
        // Indexes past the end are clamped. For example, length 3 with index 7 selects 2. Negative
        // indexes are passed on unchanged.
        if (selectIndex > valueArr.length - 1) {
            selectIndex = valueArr.length - 1;
        }
        npv_value.setValue(selectIndex);
        return this;
    }

    /**
     * Both label overloads show the dialog and set the hint text beside the picker.
     */
    public SinglePickerDialog label(int labelResId) {
        show();
        npv_value.setHintText(getContext().getResources().getString(labelResId));
        return this;
    }

    public SinglePickerDialog label(String labelStr) {
        show();
        npv_value.setHintText(labelStr);
        return this;
    }

    /**
     * Returns the first case-insensitive match, so among duplicates the earliest wins. A null
     * defaultValue never matches because equalsIgnoreCase(null) is false, so the result is 0.
     */
    private static int getIndex(String[] valueArr, String defaultValue) {
        NpLog.log("values = " + new Gson().toJson(valueArr));
        NpLog.log("currentValue = " + defaultValue);
        int res = 0;
        for (int i = 0; i < valueArr.length; i++) {
            String val = valueArr[i];
            if (val.equalsIgnoreCase(defaultValue)) {
                NpLog.log(i + "===>" + val + "/" + defaultValue);
                return i;
            }
        }
        return res;
    }

    /**
     * Same search as getIndex, but -1 signals no match so that the caller can choose its own
     * fallback.
     */
    private static int getIndexNotDefault(String[] valueArr, String defaultValue) {
        NpLog.log("values = " + new Gson().toJson(valueArr));
        NpLog.log("currentValue = " + defaultValue);
        int res = -1;
        for (int i = 0; i < valueArr.length; i++) {
            String val = valueArr[i];
            if (val.equalsIgnoreCase(defaultValue)) {
                NpLog.log(i + "===>" + val + "/" + defaultValue);
                return i;
            }
        }
        return res;
    }

}
