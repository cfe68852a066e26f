/*
 * Checks MapAppNavigator against the three navigation apps it targets: whether each counts as
 * installed, and which route URI it opens. Apps are installed in the shadow package manager as a
 * package, one activity and a VIEW filter for the app's URI scheme. With activity checking on, a
 * route intent can only be started if such a filter matches it. The tests read each started
 * intent's data string and the latest toast.
 */
package com.velmevio.aw3dsjhddt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.baidu.mapapi.model.LatLng;
import com.velmevio.aw3dsjhddt.base.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import app.map.util.MapAppNavigator;

/** Routes open in the installed map app, and a missing app is reported. */
@RunWith(RobolectricTestRunner.class)
public class MapAppNavigatorTest {
    /**
     * The route destination; its coordinates appear in every route URI asserted below.
     */
    private static final LatLng WEST_LAKE = new LatLng(30.25, 120.15);
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With checking on, starting an intent that no activity resolves fails rather than being
        // recorded, so only installed apps can receive a route.
        shadowOf(activity.getApplication()).checkActivities(true);
    }

    /**
     * Installs the package and an activity that answers VIEW intents with the given scheme in the
     * default category, which is what a route intent needs to resolve.
     */
    private void install(String packageName, String scheme) {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        pm.installPackage(info);
        ComponentName route = new ComponentName(packageName, packageName + ".RouteActivity");
        pm.addActivityIfNotPresent(route);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(route, filter);
    }

    private String nextStarted() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started; otherwise the URI the navigator built.
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void missingAppsAreReported() {
        // With nothing installed, all three checks are false, each open call shows its own toast,
        // and no intent is started.
        assertFalse(MapAppNavigator.isBaiduMapInstalled(activity));
        assertFalse(MapAppNavigator.isAutonaviInstalled(activity));
        assertFalse(MapAppNavigator.isTencentMapInstalled(activity));

        MapAppNavigator.openBaiduRoute(activity, WEST_LAKE, "西湖");
        assertEquals("请安装百度地图", ShadowToast.getTextOfLatestToast());
        MapAppNavigator.openTencentRoute(activity, WEST_LAKE, "西湖");
        assertEquals("未安装腾讯地图", ShadowToast.getTextOfLatestToast());
        MapAppNavigator.openAmapRoute(activity, WEST_LAKE, "西湖");
        assertEquals("未安装高德地图", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void installedAppsGetTheRoute() {
        install("com.baidu.BaiduMap", "baidumap");
        install("com.autonavi.minimap", "androidamap");
        install("com.tencent.map", "qqmap");
        assertTrue(MapAppNavigator.isBaiduMapInstalled(activity));
        assertTrue(MapAppNavigator.isAutonaviInstalled(activity));
        assertTrue(MapAppNavigator.isTencentMapInstalled(activity));

        // The Baidu route takes its origin from the app's shared current place, which the test
        // sets here.
        MyApplication.currentPoi.setLatitude(30.2741);
        MyApplication.currentPoi.setLongitude(120.1551);
        MapAppNavigator.openBaiduRoute(activity, WEST_LAKE, "西湖");
        String baidu = nextStarted();
        assertTrue(baidu, baidu.startsWith("baidumap://map/direction?mode=driving"));
        // The start point is the app's current place, as the last fix left it.
        assertTrue(baidu, baidu.contains("origin=30.2741,120.1551"));
        assertTrue(baidu, baidu.contains("latlng:30.25,120.15"));

        MapAppNavigator.openAmapRoute(activity, WEST_LAKE, "西湖");
        // The destination name is URL-encoded in this URI, and the coordinates are sent as
        // dlat/dlon.
        assertEquals("androidamap://route?sourceApplication=amap&dlat=30.25&dlon=120.15&dname=%E8%A5%BF%E6%B9%96&dev=0&t=0", nextStarted());
        MapAppNavigator.openTencentRoute(activity, WEST_LAKE, "西湖");
        // The passed name does not appear in this URI; it is sent with a fixed destination label
        // and a lat,lng pair.
        assertEquals("qqmap://map/routeplan?type=drive&to=我的目的地&tocoord=30.25,120.15", nextStarted());
        // A successful open shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
