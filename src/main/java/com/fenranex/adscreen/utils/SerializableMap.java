package com.fenranex.adscreen.utils;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries the plan's parameter map through an Intent. The map set here must be serializable (the
 * screens use HashMap, also for the nested maps).
 */
public class SerializableMap implements Serializable {

    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
