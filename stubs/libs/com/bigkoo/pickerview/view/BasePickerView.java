// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, package com.bigkoo.pickerview, not
// served by any registry).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * A dialog with a title bar (cancel, title, confirm) above a row of wheels; confirm reports the
 * wheels' values through {@link #onSubmit(View)} and closes it.
 */
public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final LinearLayout wheels;
    private final Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(options.context);
        bar.setBackgroundColor(options.bgColorTitle);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(options.textContentCancel, options.textColorCancel, options.textSizeSubmitCancel);
        TextView title = text(options.textContentTitle, options.textColorTitle, options.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(options.textContentConfirm, options.textColorConfirm, options.textSizeSubmitCancel);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        wheels = new LinearLayout(options.context);
        wheels.setGravity(Gravity.CENTER);
        wheels.setBackgroundColor(options.bgColorWheel);
        root.addView(bar);
        root.addView(wheels);
        dialog = new Dialog(options.context);
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
    }

    private TextView text(String text, int color, int size) {
        TextView view = new TextView(mPickerOptions.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(size);
        view.setPadding(32, 24, 32, 24);
        return view;
    }

    /** Adds a wheel, with label beside it (or after each value when labels are not centred). */
    protected NumberPicker addWheel(String label) {
        NumberPicker wheel = new NumberPicker(mPickerOptions.context);
        wheel.setTextColor(mPickerOptions.textColorCenter);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel);
        if (label != null && !label.isEmpty() && mPickerOptions.isCenterLabel) {
            TextView unit = new TextView(mPickerOptions.context);
            unit.setText(label);
            unit.setTextColor(mPickerOptions.textColorCenter);
            wheels.addView(unit);
        }
        return wheel;
    }

    /** Shows values on wheel (none leaves it empty) and selects position selected. */
    protected void setValues(NumberPicker wheel, String[] values, String label, int selected) {
        if (!mPickerOptions.isCenterLabel && label != null) {
            for (int i = 0; i < values.length; i++) values[i] = values[i] + label;
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, values.length - 1));
        wheel.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
        wheel.setValue(Math.max(0, Math.min(selected, values.length - 1)));
    }

    protected abstract void onSubmit(View v);

    /**
     * Closes the dialog at once, with no exit animation, unlike Android-PickerView, whose picker
     * shown outside dialog mode animates out before it is removed.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
