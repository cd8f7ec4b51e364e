// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview), written from this app's calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year, month, day, hour, minute and second columns, those the type marks shown, each with its
 * label, starting at the set date (now by default).
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final NumberPicker[] pickers = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    protected void addColumns(LinearLayout wheels) {
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        for (int i = 0; i < pickers.length; i++) {
            NumberPicker picker = addColumn(wheels);
            picker.setMinValue(MIN[i]);
            picker.setMaxValue(MAX[i]);
            picker.setValue(date.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            final String label = options.labels[i];
            if (!options.type[i]) {
                picker.setVisibility(View.GONE);
            } else if (!label.isEmpty()) {
                if (options.isCenterLabel) {
                    addText(wheels, label, options.textColorTitle, options.textSizeContent);
                } else {
                    picker.setFormatter(value -> value + label);
                }
            }
            pickers[i] = picker;
        }
        pickers[0].setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
        pickers[1].setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
        updateDays();
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void returnData(View v) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(pickers[0].getValue(), pickers[1].getValue() - 1, pickers[2].getValue(),
                pickers[3].getValue(), pickers[4].getValue(), pickers[5].getValue());
        options.date = date;
        options.timeSelectListener.onTimeSelect(date.getTime(), v);
    }
}
