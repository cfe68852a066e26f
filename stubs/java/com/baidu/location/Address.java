/*
 * Stand-in for the Baidu location SDK (device; not served): the address of a fix, as far as the
 * platform's Geocoder knows it.
 */
package com.baidu.location;

public class Address {

    public final String address;
    public final String city;

    Address(String address, String city) {
        this.address = address;
        this.city = city;
    }
}
