/*
 * Stand-in for the Baidu map SDK (renderer; not served): the fix shown by the my-location layer.
 */
package com.baidu.mapapi.map;

public final class MyLocationData {

    public final double latitude;
    public final double longitude;
    public final float speed;
    public final float direction;
    public final float accuracy;
    public final int satellitesNum;

    MyLocationData(Builder b) {
        latitude = b.latitude;
        longitude = b.longitude;
        speed = b.speed;
        direction = b.direction;
        accuracy = b.accuracy;
        satellitesNum = b.satellitesNum;
    }

    public static final class Builder {
        double latitude, longitude;
        float speed, direction, accuracy;
        int satellitesNum;

        public Builder latitude(double v) { latitude = v; return this; }

        public Builder longitude(double v) { longitude = v; return this; }

        public Builder speed(float v) { speed = v; return this; }

        public Builder direction(float v) { direction = v; return this; }

        public Builder accuracy(float v) { accuracy = v; return this; }

        public Builder satellitesNum(int v) { satellitesNum = v; return this; }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
