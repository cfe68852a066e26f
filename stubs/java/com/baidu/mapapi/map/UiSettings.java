/*
 * Stand-in for the Baidu map SDK (renderer; not served): the widget switches of a map.
 */
package com.baidu.mapapi.map;

public final class UiSettings {

    /** The stand-in map draws no compass. */
    public void setCompassEnabled(boolean enabled) {
    }
}
