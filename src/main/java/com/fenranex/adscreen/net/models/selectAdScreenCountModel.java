/*
 * Holds a response with its own code, message and data fields instead of extending BaseModelsData,
 * and code here is a String. The figures sit two levels down: getData() returns a DataEntity whose
 * getData1() returns the DataEntity1 with screen, shop and money values. Both nested types are
 * non-static inner classes, so building a DataEntity1 with new needs a DataEntity, which in turn
 * needs an outer instance.
 */
package com.fenranex.adscreen.net.models;

public class selectAdScreenCountModel {

    private String code;
    private DataEntity data;
    private String message;

    public void setCode(String code) { this.code = code; }

    public void setData(DataEntity data) { this.data = data; }

    public void setMessage(String message) { this.message = message; }

    public String getCode() { return code;}

    /**
     * Null until setData runs, so a chain such as getData().getData1() throws NullPointerException
     * when nothing was set.
     */
    public DataEntity getData() { return data;}

    public String getMessage() { return message;}

    public class DataEntity
    {
        /**
         * The field is named data, but its accessors are setData1 and getData1; anything looking
         * the value up by field name and anything looking it up by accessor name use different
         * names.
         */
        private DataEntity1 data;

        public void setData1(DataEntity1 data) { this.data = data; }

        public DataEntity1 getData1() { return data;}

        public class DataEntity1
        {
            private int expectScreenAdShowTotalNumber;
            /**
             * Stored unrounded as a double; with nothing set it reads back as 0.0.
             */
            private double money;
            private int selectScreenCount;
            private int shopCount;
            private int screenTotal;

            public int getExpectScreenAdShowTotalNumber() {
                return expectScreenAdShowTotalNumber;
            }

            public void setExpectScreenAdShowTotalNumber(int expectScreenAdShowTotalNumber) {
                this.expectScreenAdShowTotalNumber = expectScreenAdShowTotalNumber;
            }

            public void setMoney(double money) { this.money = money; }

            public void setSelectScreenCount(int selectScreenCount) { this.selectScreenCount = selectScreenCount; }

            public void setShopCount(int shopCount) { this.shopCount = shopCount; }

            public void setScreenTotal(int screenTotal) { this.screenTotal = screenTotal; }

            public double getMoney() { return money;}

            public int getSelectScreenCount() { return selectScreenCount;}

            public int getShopCount() { return shopCount;}

            public int getScreenTotal() { return screenTotal;}
        }
    }
}
