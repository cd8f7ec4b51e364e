// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview), written from this app's calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Collections;
import java.util.List;

/**
 * One to three linked columns; the second lists the entries of the first's choice, the third those
 * of the second's. Entries show as their toString().
 */
public class OptionsPickerView extends BasePickerView {

    private List<?> options1Items;
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;
    private NumberPicker picker1;
    private NumberPicker picker2;
    private NumberPicker picker3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<?> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    @Override
    protected void addColumns(LinearLayout wheels) {
        picker1 = addColumn(wheels);
        fill(picker1, options1Items, options.option1);
        picker2 = options2Items == null ? null : addColumn(wheels);
        picker3 = options3Items == null ? null : addColumn(wheels);
        picker1.setOnValueChangedListener((picker, oldVal, newVal) -> fillSecond());
        if (picker2 != null) {
            picker2.setOnValueChangedListener((picker, oldVal, newVal) -> fillThird());
        }
        fillSecond();
    }

    private void fillSecond() {
        if (picker2 != null) {
            fill(picker2, entry(options2Items, picker1.getValue()), 0);
            fillThird();
        }
    }

    private void fillThird() {
        if (picker3 != null) {
            fill(picker3, entry(entry(options3Items, picker1.getValue()), picker2.getValue()), 0);
        }
    }

    private static List<?> entry(List<?> lists, int position) {
        return position < lists.size() ? (List<?>) lists.get(position) : Collections.emptyList();
    }

    private static void fill(NumberPicker picker, List<?> items, int selected) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            // Each entry shows as String.valueOf, unlike the library, where an entry implementing
            // IPickerViewData shows its getPickerViewText().
            texts[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(Math.min(selected, texts.length - 1));
    }

    @Override
    protected void returnData(View v) {
        options.optionsSelectListener.onOptionsSelect(picker1.getValue(),
                picker2 == null ? 0 : picker2.getValue(), picker3 == null ? 0 : picker3.getValue(), v);
    }
}
