/*
 * Stand-in for the Baidu panorama SDK (remote service; not served): there is no key check here, so
 * init reports success (0) at once.
 */
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
    }

    public boolean init(MKGeneralListener listener) {
        if (listener != null) {
            listener.onGetPermissionState(0);
        }
        return true;
    }
}
