// Stand-in for Android-PickerView 3.x's OptionsPickerView (com.bigkoo.pickerview), written from this app's calls.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.view.PickerOptions;

/**
 * The option picker with its Builder and listener nested, as that version names them.
 */
public class OptionsPickerView extends com.bigkoo.pickerview.view.OptionsPickerView {

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public interface OnOptionsSelectListener extends com.bigkoo.pickerview.listener.OnOptionsSelectListener {
    }

    public static class Builder {

        private final PickerOptions options;

        public Builder(Context context, OnOptionsSelectListener listener) {
            options = new PickerOptions(context);
            options.optionsSelectListener = listener;
        }

        public Builder setTitleText(String text) {
            options.textContentTitle = text;
            return this;
        }

        public Builder setTitleColor(int color) {
            options.textColorTitle = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            options.textColorConfirm = color;
            return this;
        }

        public Builder setSubCalSize(int size) {
            options.textSizeSubmitCancel = size;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            options.decorView = decorView;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(options);
        }
    }
}
