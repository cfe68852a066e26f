/*
 * Stand-in for the Baidu map SDK (renderer; not served): how the my-location layer is drawn
 * (the stand-in draws the custom marker, or a dot, at the fix; mode and direction are not drawn).
 */
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {

    public enum LocationMode { NORMAL }

    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.customMarker = customMarker;
    }
}
