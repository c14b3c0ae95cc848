// Stand-in for Android-PickerView 4.1: OnTimeSelectListener, told the chosen date when a time picker is
// confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /**
     * v is the confirm button.
     */
    void onTimeSelect(Date date, View v);
}
