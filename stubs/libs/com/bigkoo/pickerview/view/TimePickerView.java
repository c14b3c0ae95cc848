// Stand-in for Android-PickerView 4.1: TimePickerView, a picker of a time by year, month, day, hours,
// minutes and seconds columns (those its type shows), kept inside its range.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Every change of a column sets all columns again from the resulting time, moved back inside the
 * range when it left it. Hidden columns keep the values of the time last set.
 */
public class TimePickerView extends BasePickerView {

    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private NumberPicker[] wheels = new NumberPicker[LABELS.length];

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        for (int i = 0; i < LABELS.length; i++) {
            final String label = LABELS[i];
            NumberPicker wheel = addWheel();
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + label;
                }
            });
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setTime(getTime());
                }
            });
            wheel.setVisibility(pickerOptions.type[i] ? View.VISIBLE : View.GONE);
            wheels[i] = wheel;
        }
        setTime(Calendar.getInstance());
    }

    /**
     * The time the picker opens on.
     */
    public void setDate(Calendar date) {
        setTime(date);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getTime().getTime(), btnSubmit);
        }
    }

    /**
     * The time the columns show; a day past the end of the month becomes its last day.
     */
    private Calendar getTime() {
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1,
                wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        time.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), time.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return time;
    }

    private void setTime(Calendar date) {
        Calendar time = (Calendar) date.clone();
        if (mPickerOptions.startDate != null && time.before(mPickerOptions.startDate)) {
            time = (Calendar) mPickerOptions.startDate.clone();
        }
        if (mPickerOptions.endDate != null && time.after(mPickerOptions.endDate)) {
            time = (Calendar) mPickerOptions.endDate.clone();
        }
        int firstYear = mPickerOptions.startDate != null ? mPickerOptions.startDate.get(Calendar.YEAR) : 1900;
        int lastYear = mPickerOptions.endDate != null ? mPickerOptions.endDate.get(Calendar.YEAR) : 2100;
        setRange(wheels[0], firstYear, lastYear, time.get(Calendar.YEAR));
        setRange(wheels[1], 1, 12, time.get(Calendar.MONTH) + 1);
        setRange(wheels[2], 1, time.getActualMaximum(Calendar.DAY_OF_MONTH), time.get(Calendar.DAY_OF_MONTH));
        setRange(wheels[3], 0, 23, time.get(Calendar.HOUR_OF_DAY));
        setRange(wheels[4], 0, 59, time.get(Calendar.MINUTE));
        setRange(wheels[5], 0, 59, time.get(Calendar.SECOND));
    }

    private static void setRange(NumberPicker wheel, int min, int max, int value) {
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(value);
    }
}
