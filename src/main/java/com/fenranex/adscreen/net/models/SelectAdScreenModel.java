package com.fenranex.adscreen.net.models;

import java.util.List;

/**
 * Answer of adplan/selectAdScreen: the matching shops, one level down in data.saleroomList. code is
 * a String, compared with equals.
 */
public class SelectAdScreenModel {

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

        private List<Saleroom> saleroomList;

        public List<Saleroom> getSaleroomList() {
            return saleroomList;
        }
    }
}
