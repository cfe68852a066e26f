package com.yndu.net.common.vo;

/**
 * One poster image of a scenic spot (path under the image prefix config).
 */
public class ScenicSpotPoster {

    private String url;

    public String getUrl() {
        return url;
    }
}
