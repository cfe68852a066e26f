/*
 * Robolectric tests of the home map screen. Each test calls startMain to build MainActivity, idle
 * the main looper and take the map from its map view. The test then clicks buttons or injects
 * touches and location fixes, and reads the map status, started intents, dialogs and toasts. setUp
 * resets the shared current place in MyApplication before every test. startWithFix grants
 * permissions and turns providers on before the activity is built, so the activity finds them
 * already set when it starts. Several tests depend on StandInServer answering panorama and login
 * requests.
 */
package com.velmevio.aw3dsjhddt.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import org.robolectric.RuntimeEnvironment;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.activity.LoginActivity;
import com.velmevio.aw3dsjhddt.activity.MainActivity;
import com.velmevio.aw3dsjhddt.activity.PanoramaActivity;
import com.velmevio.aw3dsjhddt.base.MyApplication;
import com.velmevio.aw3dsjhddt.ui.map.model.PoiBean;
import com.velmevio.aw3dsjhddt.ui.me.PayActivity;
import com.velmevio.aw3dsjhddt.ui.vr.VRWebActivity;
import com.yndu.net.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import app.ui.dialog.VipDialog;
import fi.iki.elonen.NanoHTTPD;
import standin.StandInServer;
import testsupport.Wait;

/** Home map, my location and street view at the map centre, started from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MapHomeTest {

    /**
     * The Robolectric application whose shadow grants permissions and whose location manager is
     * shadowed.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can drive the activity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Read from the map view in startMain; it is null until startMain has run.
     */
    private BaiduMap map;

    @Before
    public void setUp() {
        StandInServer.start();
        // as the app starts: no position before the first fix
        MyApplication.currentPoi = new PoiBean("", "", "", 0, 0, false);
    }

    private void idle() {
        // Runs the tasks already due on the main looper, including work posted by clicks and
        // callbacks, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        // Idling first lets work posted during setup finish before the map is read.
        map = ((MapView) activity.findViewById(R.id.map_view)).getMap();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idles after each click so the click's posted work has run before any assertion.
        idle();
    }

    private void locationOn(boolean gps) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location is switched on as a whole, while only the GPS provider follows the argument;
        // the GPS-off test uses false to reach the settings prompt.
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
    }

    /** Grants location, starts the app and lets the platform report a WGS-84 fix. */
    private void startWithFix(double lat, double lon) {
        // Permissions and providers are set before startMain so the activity finds them granted as
        // it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationOn(true);
        startMain();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        // The fix is delivered after the activity is running, so any listener it registered during
        // setup receives it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
    }

    /**
     * The w1000dp-h1000dp qualifier gives the map view a large surface so all five markers project
     * inside it.
     */
    @Test
    @Config(qualifiers = "w1000dp-h1000dp")
    public void satelliteMapWithFiveMarkersEachOpeningItsPage() {
        startMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        MapView view = activity.findViewById(R.id.map_view);
        Object[][] markers = {
                {39.924091, 116.403414, "故宫", "https://j.map.baidu.com/ab/-u"},
                {22.540727, 113.979841, "世界之窗", "https://j.map.baidu.com/c4/ksLJ"},
                {25.985778, 105.679142, "黄果树大瀑布", "https://j.map.baidu.com/f3/DBc"},
                {31.436400, 120.102894, "灵山大佛", "https://j.map.baidu.com/65/C9LJ"},
                {29.660247, 91.125042, "布达拉宫", "https://j.map.baidu.com/3e/bqLJ"}};
        for (Object[] m : markers) {
            // Projects each marker with the map's own projection, then checks the point lies
            // strictly inside the view before tapping it.
            Point p = map.getProjection().toScreenLocation(new LatLng((double) m[0], (double) m[1]));
            assertTrue(m[2] + " on screen", p.x > 0 && p.x < view.getWidth() && p.y > 0 && p.y < view.getHeight());
            long t = SystemClock.uptimeMillis();
            // A down and an up 50 ms apart at the same spot, 3 px above the projected point, form
            // one tap.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 3, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 3, 0));
            idle();
            // Each tap must start its own page; the next started intent is taken per marker, so a
            // tap that starts nothing fails with the marker's name.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull(m[2] + " opens a page", started);
            assertEquals(VRWebActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(m[3], started.getStringExtra("url"));
            assertEquals(m[2], started.getStringExtra("title"));
        }
    }

    @Test
    public void layerButtonSwitchesTypeAndZoomButtonsZoom() {
        startMain();
        click(R.id.btn_map_layer);
        // The layer button toggles between normal and satellite, so two clicks return to the
        // satellite type the map starts with.
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMapType());
        click(R.id.btn_map_layer);
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        float zoom = map.getMapStatus().zoom;
        click(R.id.btn_plus);
        click(R.id.btn_plus);
        // Each plus click adds one zoom level: from zoom z, two clicks give z + 2 and one minus
        // gives z + 1, within 0.01 for float rounding.
        assertEquals(zoom + 2, map.getMapStatus().zoom, 0.01);
        click(R.id.btn_minus);
        assertEquals(zoom + 1, map.getMapStatus().zoom, 0.01);
    }

    @Test
    public void zoomPast17WithoutVipZoomsBackTo15AndShowsVipPrompt_eachTimeLoginLeadsToPay() {
        startMain();
        VipDialog first = null;
        // Runs twice to show the prompt returns after a second zoom past 17 and that the same
        // dialog object is shown again.
        for (int time = 0; time < 2; time++) {
            // Logs out at the start of each round, so the user is not VIP again after the previous
            // round's login.
            CacheUtils.exitLogin();
            float before = 0f;
            // Clicks plus until a showing VipDialog is the latest dialog; before keeps the zoom
            // read just before the last click.
            while (!(ShadowDialog.getLatestDialog() instanceof VipDialog) || !ShadowDialog.getLatestDialog().isShowing()) {
                before = map.getMapStatus().zoom;
                assertTrue("no prompt up to 17", before <= 17f);
                click(R.id.btn_plus);
            }
            // The prompt came only on the click that took the zoom above 17, for example from 17
            // to 18, after which the map was set back to 15.
            assertTrue(before + 1 > 17f);
            assertEquals(15f, map.getMapStatus().zoom, 0.01);
            VipDialog dialog = (VipDialog) ShadowDialog.getLatestDialog();
            // first is null in round one; in round two the very same VipDialog object must be the
            // one shown.
            assertTrue(first == null || first == dialog);
            first = dialog;

            // 立即开通 while logged out: login, then the pay screen
            dialog.findViewById(R.id.involle).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Built without the started intent, since the test only needs its form fields and
            // button.
            ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
            login.get().viewBinding.accountInput.setText("demo");
            login.get().viewBinding.passwordInput.setText("demo123");
            login.get().viewBinding.loginButton.performClick();
            // Waits up to 15 s for the login reply; the dialog closes once login succeeds, and the
            // main activity then starts the pay screen.
            Wait.until(() -> !dialog.isShowing(), 15_000);
            assertEquals(PayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Tears the login screen down so the next round builds a fresh one.
            login.pause().stop().destroy();
        }
    }

    @Test
    public void locationButtonWithGpsOffAsksToOpenSettings() {
        // GPS off while location is otherwise on makes the location button show a dialog whose
        // positive button opens the location source settings.
        locationOn(false);
        startMain();
        click(R.id.btn_location);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.getAction());
    }

    @Test
    public void locationButtonCentresOnThePlatformFix() {
        startWithFix(31.2304, 121.4737);
        // the fix is shown in BD-09 and kept as the current place
        assertEquals(31.2304, MyApplication.currentPoi.getLatitude(), 0.02);
        // Latitude stays within 0.02 of the raw fix while longitude moves by more than 0.005, so
        // the stored place is the converted point and not the raw one.
        assertTrue(Math.abs(MyApplication.currentPoi.getLongitude() - 121.4737) > 0.005);
        // The map's location layer is fed the same converted latitude.
        assertEquals(MyApplication.currentPoi.getLatitude(), map.getLocationData().latitude, 1e-9);
        click(R.id.btn_location);
        // The location button centres on the stored point at zoom 15.
        assertEquals(15f, map.getMapStatus().zoom, 0.01);
        assertEquals(MyApplication.currentPoi.getLatitude(), map.getMapStatus().target.latitude, 1e-9);
        assertEquals(MyApplication.currentPoi.getLongitude(), map.getMapStatus().target.longitude, 1e-9);
    }

    @Test
    public void locationButtonAsksForPermission_beforeAFixLeavesTheMapWhereItIs() {
        // Permissions are not granted here, so the button shows a dialog whose positive button
        // leads to the platform permission request.
        locationOn(true);
        startMain();
        LatLng target = map.getMapStatus().target;
        float zoom = map.getMapStatus().zoom;
        click(R.id.btn_location);
        androidx.appcompat.app.AlertDialog prompt = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested permission
        // is reported granted.
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle();
        // With the permission granted but no fix yet, the map keeps its earlier zoom and target.
        assertEquals(zoom, map.getMapStatus().zoom, 0.01);
        assertEquals(target.latitude, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(target.longitude, map.getMapStatus().target.longitude, 1e-9);
    }

    @Test
    public void streetViewButtonOpensPanoramaWhereTheServerHasOne() {
        // a WGS-84 fix at the Forbidden City: its BD-09 point is within the server's panorama radius
        startWithFix(39.9167, 116.3908);
        // Centring on the fix first puts the converted point at the map centre, which the street
        // button then uses.
        click(R.id.btn_location);
        click(R.id.bt_street);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PanoramaActivity.class.getName(), started.getComponent().getClassName());
        LatLng point = started.getParcelableExtra("latlng");
        // The panorama screen receives the converted current place, compared to within 1e-9.
        assertEquals(MyApplication.currentPoi.getLatitude(), point.latitude, 1e-9);
    }

    @Test
    public void streetViewButtonSaysNoStreetViewWhereTheServerHasNone() {
        // A point where StandInServer has no panorama.
        startWithFix(35.0, 100.0);
        click(R.id.btn_location);
        click(R.id.bt_street);
        assertEquals("您的位置暂无街景", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Passes if nothing was started or if something other than the panorama screen was.
        assertTrue(started == null || !PanoramaActivity.class.getName().equals(started.getComponent().getClassName()));
    }

    @Test
    public void localWebServerServesStreetViewPagesOnLoopbackUntilTheAppCloses() throws Exception {
        startMain();
        // Reads the private mLocalWebServer field by reflection; because the server may start
        // after setup, the wait polls until the field is set and reports started.
        Field field = MainActivity.class.getDeclaredField("mLocalWebServer");
        field.setAccessible(true);
        Wait.until(() -> {
            try {
                NanoHTTPD server = (NanoHTTPD) field.get(activity);
                return server != null && server.wasStarted();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // The port comes from the running server, so the test does not depend on a fixed port.
        int port = ((NanoHTTPD) field.get(activity)).getListeningPort();
        HttpURLConnection page = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/panorama/google.html").openConnection();
        assertEquals(200, page.getResponseCode());
        HttpURLConnection missing = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/no/such.html").openConnection();
        // An unknown path answers 404, so only existing pages are served.
        assertEquals(404, missing.getResponseCode());
        // Destroying the activity must stop the server; a later connection must then fail with
        // IOException.
        controller.pause().stop().destroy();
        try {
            new URL("http://127.0.0.1:" + port + "/panorama/google.html").openConnection().getInputStream();
            throw new AssertionError("server still answers after the app closed");
        } catch (IOException expected) {
            // stopped with the activity
        }
    }

    /** Runs the drawer's slide for half a second of frames (Robolectric draws no frames itself). */
    private static void slide(DrawerLayout drawer) {
        // 30 frames of 16 ms make 480 ms; computeScroll after each step moves the drawer's settle
        // animation forward.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void backClosesTheDrawerFirstThenNeedsTwoPressesToExit() {
        startMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        click(R.id.btn_menu);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        // The first back press closes the open drawer and does not finish the activity.
        activity.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerVisible(GravityCompat.END));
        assertFalse(activity.isFinishing());
        // With the drawer closed, one press only shows the exit toast, and a second press right
        // after finishes the activity.
        activity.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
