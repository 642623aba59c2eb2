/*
 * A bottom-anchored dialog with two wheels, hour 00–23 and minute 00–59, that passes the picked
 * time to an optional callback on confirm and simply dismisses on cancel. Each wheel's index
 * equals the value it shows, so select() writes hour and minute straight in and the confirm
 * handler passes them out unchanged. The wheels are only found in onCreate, which Dialog runs on
 * the first show(), so title() and select() both call show() before using them.
 */
package pack.common.cy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import java.util.Locale;

import pack.common.cy.R;

public class Time24PickerDialog extends Dialog {
    private TextView dialog_picker_time_title;
    private NumberPickerView npv_hour,npv_minute;

    public Time24PickerDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    /**
     * Optional; left null, confirm only dismisses.
     */
    private OnSelectCallback onSelectCallback;

    public interface OnSelectCallback {
        void onSelect(int hour, int minute);
    }

    public void setOnSelectCallback(OnSelectCallback onSelectCallback) {
        this.onSelectCallback = onSelectCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_picker_time_24);

        dialog_picker_time_title = findViewById(R.id.dialog_picker_time_title);

        npv_hour = findViewById(R.id.npv_hour);
        npv_minute = findViewById(R.id.npv_minute);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        findViewById(R.id.dialog_picker_time_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Time24PickerDialog.this.dismiss();
            }
        });
        findViewById(R.id.dialog_picker_time_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No conversion is needed: index 13 means 13:xx.
                int hour = npv_hour.getValue();
                int minute = npv_minute.getValue();

                if (onSelectCallback != null)
                    onSelectCallback.onSelect(hour, minute);

                Time24PickerDialog.this.dismiss();
            }
        });


        // Runs after the pickers are found, since it sets their labels and ranges.
        initValue();

    }

    private void initValue() {
        String[] hour = new String[24];
        for (int i = 0; i < hour.length; i++) {
            // Labels are zero-padded in Locale.US, so index 7 shows 07 whatever the device locale.
            hour[i] = String.format(Locale.US, "%02d", i);
        }
        npv_hour.setDisplayedValues(hour);
        npv_hour.setMinValue(0);
        npv_hour.setWrapSelectorWheel(true);
        npv_hour.setMaxValue(hour.length - 1);

        String[] minute = new String[60];
        for (int i = 0; i < minute.length; i++) {
            minute[i] = String.format(Locale.US, "%02d", i);
        }
        npv_minute.setDisplayedValues(minute);
        npv_minute.setMinValue(0);
        npv_minute.setWrapSelectorWheel(true);
        npv_minute.setMaxValue(minute.length - 1);
    }

    public Time24PickerDialog title(int res) {
        return title(getContext().getResources().getString(res));
    }

    public Time24PickerDialog title(String title) {
        // On first use show() creates the dialog, so the title view exists before setText.
        show();
        dialog_picker_time_title.setText(title);
        return this;
    }

    public Time24PickerDialog select(int hour, int minute) {
        show();
        // hour is taken as 0–23 and minute as 0–59, matching the indices set in initValue.
        npv_hour.setValue(hour);
        npv_minute.setValue(minute);
        return this;
    }

}
