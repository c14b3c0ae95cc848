// Stand-in for Android-PickerView 4.1: TimePickerView, a picker of a date by year, month and day columns,
// kept inside its range.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Every change of a column sets all columns again from the resulting date, moved back inside the
 * range when it left it.
 */
public class TimePickerView extends BasePickerView {

    private static final String[] LABELS = {"年", "月", "日"};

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
            wheels[i] = wheel;
        }
    }

    /**
     * The time the picker opens on.
     */
    public void setDate(Calendar date) {
        setTime(date);
    }

    @Override
    protected void returnData() {
        mPickerOptions.timeSelectListener.onTimeSelect(getTime().getTime(), btnSubmit);
    }

    /**
     * The date the columns show, at midnight; a day past the end of the month becomes its last day.
     */
    private Calendar getTime() {
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        time.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), time.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return time;
    }

    private void setTime(Calendar date) {
        Calendar time = date;
        if (time.before(mPickerOptions.startDate)) {
            time = mPickerOptions.startDate;
        }
        if (time.after(mPickerOptions.endDate)) {
            time = mPickerOptions.endDate;
        }
        setRange(wheels[0], mPickerOptions.startDate.get(Calendar.YEAR), mPickerOptions.endDate.get(Calendar.YEAR),
                time.get(Calendar.YEAR));
        setRange(wheels[1], 1, 12, time.get(Calendar.MONTH) + 1);
        setRange(wheels[2], 1, time.getActualMaximum(Calendar.DAY_OF_MONTH), time.get(Calendar.DAY_OF_MONTH));
    }

    private static void setRange(NumberPicker wheel, int min, int max, int value) {
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(value);
    }
}
