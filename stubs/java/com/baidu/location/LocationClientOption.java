/*
 * Stand-in for the Baidu location SDK (device; not served): what a LocationClient delivers.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum BDLocationPurpose { SignIn, Sport, Transport }

    String coorType = "gcj02";
    BDLocationPurpose purpose;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setLocationPurpose(BDLocationPurpose purpose) {
        this.purpose = purpose;
    }
}
