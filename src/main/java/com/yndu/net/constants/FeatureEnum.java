package com.yndu.net.constants;

/**
 * Paid features a user can hold (server feature keys).
 */
public enum FeatureEnum {
    /** VIP: deep zoom, VR, world street view and videos. */
    MAP_VR
}
