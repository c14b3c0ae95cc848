/*
 * Event object carrying one or more class names and a refresh flag, built by chaining setters.
 * Each setClassName call overwrites className but appends to listName, creating the list on first
 * use, so repeated calls collect every name.
 */
package com.fenranex.adscreen.event;

import java.util.ArrayList;
import java.util.List;

public class FinishRefresh {
    private String className;//class的名称
    private List<String> listName;//多个class的名称
    private boolean isRefresh=false;//是否需要刷新，默认为false;true刷新，false不刷新；

    public String getClassName() {
        return className;
    }

    public FinishRefresh setClassName(String className) {
        this.className = className;
        if(listName==null){
            listName=new ArrayList<>();
        }
        listName.add(className);
        return this;
    }
    public FinishRefresh setClassName(Class className) {
        this.className =className.getSimpleName();
        if(listName==null){
            listName=new ArrayList<>();
        }
        listName.add(className.getSimpleName());
        return this;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public FinishRefresh setRefresh(boolean refresh) {
        isRefresh = refresh;
        return this;
    }

    public List<String> getListName() {
        return listName;
    }

    /**
     * When no list exists yet, the given list itself is adopted, so later appends also change the
     * caller's list. Otherwise its entries are appended.
     */
    public FinishRefresh setListName(List<String> listName) {
        if(this.listName==null){
            this.listName = listName;
        }else {
            this.listName.addAll(listName);
        }
        return this;
    }
}
