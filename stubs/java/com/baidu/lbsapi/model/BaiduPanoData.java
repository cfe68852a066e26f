/*
 * Stand-in for the Baidu panorama SDK (remote service; not served): the answer of a panorama lookup.
 */
package com.baidu.lbsapi.model;

public class BaiduPanoData {

    private final String pid;
    private final String description;

    public BaiduPanoData(String pid, String description) {
        this.pid = pid;
        this.description = description;
    }

    public String getPid() {
        return pid;
    }

    public boolean hasStreetPano() {
        return pid != null && !pid.isEmpty();
    }

    @Override
    public String toString() {
        return description;
    }
}
