/*
 * A bottom-anchored dialog that lets the user pick a time on 12-hour wheels (hour 01–12, minute
 * 00–59, AM/PM) and passes it to the callback as a 24-hour hour and a minute. The hour wheel works
 * in indices 0–11 that display 01–12. select() maps a 24-hour input onto an index plus AM/PM, and
 * the confirm handler maps back. Views are only looked up in onCreate, which Dialog runs on the
 * first show(), so title() and select() call show() before touching them.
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

import npLog.nopointer.core.NpLog;

import pack.common.cy.R;

public class Time12PickerDialog extends Dialog {
    private TextView dialog_picker_time_title;
    /**
     * Wheel values are indices: npv_hour 0–11 shows 01–12, the npv_minute index equals the minute,
     * and npv_ampm 0 is AM and 1 is PM.
     */
    private NumberPickerView npv_hour,npv_minute,npv_ampm;

    public Time12PickerDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    /**
     * Optional; when null, confirming just dismisses.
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

        setContentView(R.layout.dialog_picker_time_12);

        dialog_picker_time_title = findViewById(R.id.dialog_picker_time_title);

        npv_hour = findViewById(R.id.npv_hour);
        npv_minute = findViewById(R.id.npv_minute);
        npv_ampm = findViewById(R.id.npv_ampm);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        findViewById(R.id.dialog_picker_time_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Time12PickerDialog.this.dismiss();
            }
        });
        findViewById(R.id.dialog_picker_time_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int apm = npv_ampm.getValue();
                int hour = npv_hour.getValue();
                int minute = npv_minute.getValue();

                // Index 11 shows 12, which is hour 0 at AM and 12 at PM. Any other index becomes
                // index+1, plus 12 at PM, so index 2 (03) with PM gives 15.
                if (hour == 11) {
                    hour = apm == 0 ? 0 : 12;
                } else {
                    ++hour;
                    hour += apm == 1 ? 12 : 0;
                }
                if (onSelectCallback != null)
                    onSelectCallback.onSelect(hour, minute);

                Time12PickerDialog.this.dismiss();
            }
        });

        npv_hour.setOnValueChangeListenerInScrolling(new NumberPickerView.OnValueChangeListenerInScrolling() {
            @Override
            public void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal) {
                // Logs each index change while the hour wheel scrolls; it changes no state.
                NpLog.log("oldVal = " + oldVal + ",newVal = " + newVal);
            }
        });
        npv_hour.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // 11 <-> 12

                if ((oldVal == 10 && newVal == 11) || (oldVal == 11 && newVal == 10)) {
                    // 自动改变上下午

                    int apm = npv_ampm.getValue();

                    // Crossing between index 10 (11) and index 11 (12) in either direction flips
                    // AM/PM, so 11 AM scrolled forward becomes 12 PM; wrapping from 12 to 01
                    // leaves it unchanged.
                    if (apm == 0) {
                        npv_ampm.setValue(1);

                    }else{
                        npv_ampm.setValue(0);

                    }
                }

            }
        });

        // Needs the pickers found above, since it sets their labels and ranges.
        initValue();

    }

    private void initValue() {
        String[] hour = new String[12];
        for (int i = 0; i < hour.length; i++) {
            hour[i] = String.format(Locale.US, "%02d", i + 1);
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

        String[] ampm = new String[]{"AM", "PM"};
        npv_ampm.setDisplayedValues(ampm);
        npv_ampm.setMinValue(0);
        // AM/PM does not wrap, so it stops at either end.
        npv_ampm.setWrapSelectorWheel(false);
        npv_ampm.setMaxValue(ampm.length - 1);
    }

    public Time12PickerDialog title(int res) {
        return title(getContext().getResources().getString(res));
    }

    public Time12PickerDialog title(String title) {
        show();
        dialog_picker_time_title.setText(title);
        return this;
    }

    public Time12PickerDialog select(int hour, int minute) {
        show();

        // 0 and 12 both use index 11 (12) and are told apart by AM/PM; for example, 9 gives index
        // 8 (09) AM and 15 gives index 2 (03) PM.
        if (hour == 0) {
            npv_hour.setValue(11);
            npv_ampm.setValue(0);
        }else if (hour == 12){
            npv_hour.setValue(11);
            npv_ampm.setValue(1);
        }else if (hour < 12){
            npv_hour.setValue(hour-1);
            npv_ampm.setValue(0);
        }else{
            npv_hour.setValue(hour-12-1);
            npv_ampm.setValue(1);
        }

        // Minute indices equal minutes, so the value is set as given.
        npv_minute.setValue(minute);

        return this;
    }

}
