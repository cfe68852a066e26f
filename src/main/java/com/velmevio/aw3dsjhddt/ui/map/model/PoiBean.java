/*
 * Holds one place's name, address, city, coordinates and world flag, and lets it travel between
 * components through a Parcel. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR is the hook Android uses to rebuild the object.
 * PoiSearcher builds these from suggestion replies, setting the world flag from the kind of
 * search.
 */
package com.velmevio.aw3dsjhddt.ui.map.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place: a search result, the user's own position, or a point on the map. isWorld marks a place
 * found by the world search rather than the China search.
 */
public class PoiBean implements Parcelable {

    private String name;
    private String address;
    private String city;
    private double latitude;
    private double longitude;
    /**
     * Has no setter, so it keeps its value from construction or unparcelling; address also has no
     * setter.
     */
    private boolean world;

    public PoiBean(String name, String address, String city, double latitude, double longitude, boolean world) {
        this.name = name;
        this.address = address;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
        this.world = world;
    }

    /**
     * Must read in the same order and with the same types as writeToParcel; a mismatch would fill
     * fields with the wrong bytes.
     */
    protected PoiBean(Parcel in) {
        name = in.readString();
        address = in.readString();
        city = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        // Parcel is read here as a byte, matching how writeToParcel stores the flag: 1 for true, 0
        // for false.
        world = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR field; Android finds it by name to rebuild a PoiBean
     * from a Parcel.
     */
    public static final Creator<PoiBean> CREATOR = new Creator<PoiBean>() {
        @Override
        public PoiBean createFromParcel(Parcel in) {
            return new PoiBean(in);
        }

        @Override
        public PoiBean[] newArray(int size) {
            // Returns an array of nulls that Android fills when unparcelling an array of PoiBeans.
            return new PoiBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        // Written as a byte so it can be read back with readByte; any non-zero byte reads as true.
        dest.writeByte((byte) (world ? 1 : 0));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isWorld() {
        return world;
    }
}
