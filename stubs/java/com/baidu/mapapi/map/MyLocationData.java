/*
 * Stand-in for the Baidu map SDK (renderer; not served): the fix shown by the my-location layer
 * (its position and accuracy; the stand-in draws no speed, direction or satellites).
 */
package com.baidu.mapapi.map;

public final class MyLocationData {

    public final double latitude;
    public final double longitude;
    public final float accuracy;

    MyLocationData(Builder b) {
        latitude = b.latitude;
        longitude = b.longitude;
        accuracy = b.accuracy;
    }

    public static final class Builder {
        double latitude, longitude;
        float accuracy;

        public Builder latitude(double v) { latitude = v; return this; }

        public Builder longitude(double v) { longitude = v; return this; }

        public Builder speed(float v) { return this; }

        public Builder direction(float v) { return this; }

        public Builder accuracy(float v) { accuracy = v; return this; }

        public Builder satellitesNum(int v) { return this; }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
