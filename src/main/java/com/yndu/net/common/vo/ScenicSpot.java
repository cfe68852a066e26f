/*
 * Record of one scenic spot: name and title, a page URL, one poster plus a poster list, a VIP
 * flag, a position, a panorama id and how its view opens.
 */
package com.yndu.net.common.vo;

import java.util.List;

/**
 * A scenic spot of the server's lists: street view (baidu/google) or VR (720yun).
 */
public class ScenicSpot {

    private long id;
    private String name;
    private String title;
    private String url;
    private String poster;
    private List<ScenicSpotPoster> posters;
    private boolean vip;
    private double latitude;
    private double longitude;
    private String panoId;
    private OpenTypeEnum openType;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The only mutable field; every other value is fixed once the object is filled.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getPoster() {
        return poster;
    }

    public List<ScenicSpotPoster> getPosters() {
        return posters;
    }

    public boolean isVip() {
        return vip;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPanoId() {
        return panoId;
    }

    public OpenTypeEnum getOpenType() {
        return openType;
    }
}
