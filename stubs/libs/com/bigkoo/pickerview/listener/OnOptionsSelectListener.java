// Stand-in for Android-PickerView 4.1: OnOptionsSelectListener, told the chosen index of each level when an
// options picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /**
     * Indices into the lists given to setPicker; a level the picker doesn't have is 0. v is the
     * confirm button.
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
