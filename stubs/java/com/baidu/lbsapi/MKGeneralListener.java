/*
 * Stand-in for the Baidu panorama SDK (remote service; not served): told the key check's result.
 */
package com.baidu.lbsapi;

public interface MKGeneralListener {
    void onGetPermissionState(int state);
}
