// Stand-in for Android-PickerView 4.1: OptionsPickerView, a picker of one to three linked levels (the
// items of level 2 depend on the choice in level 1, those of level 3 on both).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * The lists given to setPicker are kept, not copied; show() reads them again, so items added to
 * them in place appear. A level whose list is empty or missing shows one blank row and reports 0.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(newVal, wheel2.getValue(), wheel3.getValue(), 2);
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel1.getValue(), newVal, wheel3.getValue(), 3);
            }
        });
        fill(0, 0, 0, 1);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        fill(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), 1);
    }

    public void setSelectOptions(int option1) {
        fill(option1, wheel2.getValue(), wheel3.getValue(), 1);
    }

    public void setSelectOptions(int option1, int option2) {
        fill(option1, option2, wheel3.getValue(), 1);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        fill(option1, option2, option3, 1);
    }

    @Override
    public void show() {
        fill(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), 1);
        super.show();
    }

    @Override
    protected void returnData() {
        mPickerOptions.optionsSelectListener.onOptionsSelect(
                wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), btnSubmit);
    }

    /**
     * Fills the wheels from level fromLevel on, each with the items that belong to the choice in the
     * levels before it, and puts them on the given indices (kept inside the items).
     */
    private void fill(int option1, int option2, int option3, int fromLevel) {
        if (fromLevel <= 1) {
            option1 = setItems(wheel1, options1Items, option1);
        }
        List<?> items2 = itemAt(options2Items, option1);
        if (fromLevel <= 2) {
            option2 = setItems(wheel2, items2, option2);
        }
        List<?> items3 = itemAt(itemAt(options3Items, option1), option2);
        setItems(wheel3, items3, option3);
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
    }

    private static List<?> itemAt(List<?> list, int index) {
        return list != null && index < list.size() ? (List<?>) list.get(index) : null;
    }

    /**
     * Returns the index the wheel was put on.
     */
    private static int setItems(NumberPicker wheel, List<?> items, int index) {
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        index = Math.max(0, Math.min(index, texts.length - 1));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(index);
        return index;
    }
}
