/*
 * Stand-in for the Baidu map SDK (renderer; not served): gesture and widget switches of a map.
 */
package com.baidu.mapapi.map;

public final class UiSettings {

    boolean compassEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
