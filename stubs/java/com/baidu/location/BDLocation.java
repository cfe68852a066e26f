/*
 * Stand-in for the Baidu location SDK (device; not served): one fix taken from Android's
 * LocationManager, in the coordinate type the client asked for.
 */
package com.baidu.location;

import android.location.Location;

public class BDLocation {

    public static final int GPS_ACCURACY_UNKNOWN = 0;
    public static final int GPS_ACCURACY_GOOD = 1;
    public static final int GPS_ACCURACY_MID = 2;
    public static final int GPS_ACCURACY_BAD = 3;

    private final Location location;
    private final double latitude, longitude;
    private final Address address;

    BDLocation(Location location, double latitude, double longitude, Address address) {
        this.location = location;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Address getAddress() {
        return address;
    }

    public String getCity() {
        return address.city;
    }

    public float getDirection() {
        return location.getBearing();
    }

    /** km/h, as the SDK gives it. */
    public float getSpeed() {
        return location.getSpeed() * 3.6f;
    }

    public int getSatelliteNumber() {
        return location.getExtras() == null ? 0 : location.getExtras().getInt("satellites", 0);
    }

    public int getGpsAccuracyStatus() {
        if (!location.hasAccuracy()) {
            return GPS_ACCURACY_UNKNOWN;
        }
        float accuracy = location.getAccuracy();
        return accuracy <= 10 ? GPS_ACCURACY_GOOD : accuracy <= 50 ? GPS_ACCURACY_MID : GPS_ACCURACY_BAD;
    }
}
