// Stand-in for Android-PickerView 3.x's TimePickerView (com.bigkoo.pickerview), written from this app's calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.view.PickerOptions;

import java.util.Calendar;

/**
 * The date picker with its Builder and listener nested, as that version names them.
 */
public class TimePickerView extends com.bigkoo.pickerview.view.TimePickerView {

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    public interface OnTimeSelectListener extends com.bigkoo.pickerview.listener.OnTimeSelectListener {
    }

    public static class Builder {

        private final PickerOptions options;

        public Builder(Context context, OnTimeSelectListener listener) {
            options = new PickerOptions(context);
            options.timeSelectListener = listener;
        }

        public Builder setType(boolean[] type) {
            options.type = type;
            return this;
        }

        public Builder isCenterLabel(boolean isCenterLabel) {
            options.isCenterLabel = isCenterLabel;
            return this;
        }

        public Builder setDividerColor(int color) {
            options.dividerColor = color;
            return this;
        }

        public Builder setContentSize(int size) {
            options.textSizeContent = size;
            return this;
        }

        public Builder setDate(Calendar date) {
            options.date = date;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            options.decorView = decorView;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            options.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(options);
        }
    }
}
