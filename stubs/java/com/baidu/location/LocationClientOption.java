/*
 * Stand-in for the Baidu location SDK (device; not served): what a LocationClient delivers.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum BDLocationPurpose { Sport }

    String coorType = "gcj02";

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** The stand-in asks the platform the same way whatever the purpose. */
    public void setLocationPurpose(BDLocationPurpose purpose) {
    }
}
