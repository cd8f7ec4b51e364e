// Stand-in for Android-PickerView's OnTimeSelectListener (com.bigkoo.pickerview), written from this app's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * The date chosen.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
