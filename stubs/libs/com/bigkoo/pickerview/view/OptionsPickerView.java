// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, package com.bigkoo.pickerview, not
// served by any registry).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * One wheel of options, or two where the second wheel's options depend on the first's position;
 * confirm reports the positions.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<T> options1Items;
    private List<List<T>> options2Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel(options.label1);
        wheel2 = addWheel(options.label2);
        wheel2.setVisibility(View.GONE);
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> showOptions2(newVal, 0));
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        setValues(wheel1, texts(options1Items), mPickerOptions.label1, mPickerOptions.option1);
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        showOptions2(wheel1.getValue(), mPickerOptions.option2);
    }

    private void showOptions2(int option1, int selected) {
        if (options2Items != null && option1 < options2Items.size()) {
            setValues(wheel2, texts(options2Items.get(option1)), mPickerOptions.label2, selected);
        }
    }

    private String[] texts(List<T> items) {
        String[] texts = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < texts.length; i++) texts[i] = String.valueOf(items.get(i));
        return texts;
    }

    @Override
    protected void onSubmit(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            int option2 = options2Items == null ? 0 : wheel2.getValue();
            // The third position is always 0 here because this stub builds only two wheels, while
            // Android-PickerView can show a third linked wheel and reports its position.
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(), option2, 0, v);
        }
    }
}
