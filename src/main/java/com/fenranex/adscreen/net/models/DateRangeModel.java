package com.fenranex.adscreen.net.models;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Answer of balanceLog/dateRange. code is an int here. Tools builds DateRange items itself for
 * the plan filters, so both nested classes are static.
 */
public class DateRangeModel {

    private int code;
    private String message;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * The field is named data and read through getData1.
         */
        private List<DateRange> data;

        public List<DateRange> getData1() {
            return data;
        }

        /**
         * One picker entry: key is the filter value sent to the server, value the label shown.
         */
        public static class DateRange implements IPickerViewData {

            private int key;
            private String value;

            public int getKey() {
                return key;
            }

            public void setKey(int key) {
                this.key = key;
            }

            public void setValue(String value) {
                this.value = value;
            }

            @Override
            public String getPickerViewText() {
                return value;
            }
        }
    }
}
