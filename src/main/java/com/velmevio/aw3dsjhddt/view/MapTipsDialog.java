/*
 * Builds a confirm dialog from the PoiBean set on it: the place name is the title, and the address
 * and coordinates form the message. When no PoiBean is set, it shows a fixed notice instead.
 */
package com.velmevio.aw3dsjhddt.view;

import android.app.Activity;

import com.velmevio.aw3dsjhddt.ui.map.model.PoiBean;

import java.util.Locale;

import app.ui.dialog.ConfirmDialog;

/**
 * Tips about a place on the map: its name, address and coordinates.
 */
public class MapTipsDialog {

    private final Activity activity;
    private PoiBean poiBean;

    public MapTipsDialog(Activity activity) {
        this.activity = activity;
    }

    public MapTipsDialog setPoiBean(PoiBean poiBean) {
        this.poiBean = poiBean;
        return this;
    }

    public ConfirmDialog show() {
        String title = poiBean != null ? poiBean.getName() : "温馨提示";
        // Locale.US keeps a dot as the decimal separator on every device; with six places, a
        // latitude of 39.9 shows as 39.900000.
        String message = poiBean == null ? "没有查到该位置的地理信息"
                : String.format(Locale.US, "地址：%s\n纬度：%.6f\n经度：%.6f",
                poiBean.getAddress(), poiBean.getLatitude(), poiBean.getLongitude());
        return new ConfirmDialog.Builder(activity, title, message, "我知道了").show(true);
    }
}
