package com.fenranex.adscreen.net.models;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * Answer of balanceLog/transType. code is a String, compared with equals.
 */
public class TransTypeModel {

    private String code;
    private String message;
    private DataEntity data;

    public String getCode() {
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
        private List<TransType> data;

        public List<TransType> getData1() {
            return data;
        }

        /**
         * One picker entry: key is the transaction type sent as searchTransType, value the label.
         */
        public static class TransType implements IPickerViewData {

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
