package com.yndu.net.constants;

/**
 * Keys of the server's configs map that the app reads.
 */
public enum SysConfigEnum {
    /** "true" shows the live-video entries. */
    MAPVR_SHOW_ZHIBO("mapvr_show_zhibo"),
    /** Base URL of the street-view tile server passed to the web panorama page. */
    MAPVR_STREETVIEW_SERVER("mapvr_streetview_server");

    private final String key;

    SysConfigEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
