package com.velmevio.aw3dsjhddt.base;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import com.velmevio.aw3dsjhddt.ui.map.model.PoiBean;

/**
 * The application: keeps the one instance, the user's current place (latitude 0, "no position
 * yet", until a location fix replaces it) and sets up the SDKs once the user has agreed to the
 * privacy terms.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** The user's current place; never null. */
    public static PoiBean currentPoi = new PoiBean("", "", "", 0, 0, false);

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // MapTypeHelper reads the map type from the manifest through the application context.
        app.map.util.MapTypeHelper.setContext(this);
    }

    /** Sets up the SDKs; called by the launcher screen after the privacy terms are agreed. */
    public void initSdk() {
        Utils.init(this);
    }
}
