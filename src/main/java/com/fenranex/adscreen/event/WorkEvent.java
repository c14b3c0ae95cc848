package com.fenranex.adscreen.event;

/**
 * An EventBus message: what says what happened, obj carries its value (for what 1, the id of the
 * button tapped in the picture popup).
 */
public class WorkEvent {

    private int what;
    private Object obj;

    public WorkEvent(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }

    public int getWhat() {
        return what;
    }

    public Object getObj() {
        return obj;
    }
}
