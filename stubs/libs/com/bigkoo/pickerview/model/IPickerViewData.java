// Stand-in for Android-PickerView: IPickerViewData, the text an options picker shows for an item.
package com.bigkoo.pickerview.model;

/**
 * Items that don't implement this are shown by toString().
 */
public interface IPickerViewData {

    String getPickerViewText();
}
