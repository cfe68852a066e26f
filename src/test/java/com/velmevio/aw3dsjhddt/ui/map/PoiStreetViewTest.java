/*
 * Opens the place screen for a PoiBean passed in the intent and checks what it shows: the name and
 * address, one marker, and a satellite map centred on the place. It also checks the street-view
 * entry, which opens the panorama screen for a VIP and the VIP prompt otherwise. setUp starts the
 * local server and logs out, so a test that needs a VIP calls becomeVip before open. open builds
 * the screen, runs the main looper and keeps its map. click runs the looper after each tap, so the
 * map state can be asserted straight after.
 */
package com.velmevio.aw3dsjhddt.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.base.MyApplication;
import com.velmevio.aw3dsjhddt.activity.PanoramaActivity;
import com.velmevio.aw3dsjhddt.ui.map.model.PoiBean;
import com.yndu.net.CacheUtils;
import com.yndu.net.HttpUtils;
import com.yndu.net.common.CommonApiService;
import com.yndu.net.common.dto.CreateOrderDto;
import com.yndu.net.common.dto.RegisterUserDto;
import com.yndu.net.constants.PayTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import app.ui.dialog.VipDialog;
import standin.StandInServer;
import testsupport.Wait;

/** A found place on the map, its street-view entry and the map buttons. */
@RunWith(RobolectricTestRunner.class)
public class PoiStreetViewTest {

    /**
     * Place shared by two tests. Its latitude is compared with the map centre to within 1e-9, and
     * it must appear in the text of the tips dialog.
     */
    private static final PoiBean PALACE = new PoiBean("故宫", "北京景区", "北京", 39.924091, 116.403414, false);

    private Activity activity;
    private BaiduMap map;

    @Before
    public void setUp() {
        StandInServer.start();
        // as after the launcher screen: the SDKs are set up
        MyApplication.getInstance().initSdk();
        // Clears any login a previous test left behind, so each test starts as a logged-out
        // non-VIP unless it calls becomeVip.
        CacheUtils.exitLogin();
    }

    private void open(PoiBean poi, boolean world) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoiStreetViewActivity.class)
                .putExtra("poiBean", poi).putExtra("isSearchWorld", world);
        // setup() takes the screen through its start-up steps. Idling the main looper afterwards
        // runs the work the screen posted during them, before the map is read.
        activity = Robolectric.buildActivity(PoiStreetViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        map = ((MapView) activity.findViewById(R.id.map_view)).getMap();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True only when the newest dialog is a VipDialog that is still showing. An older prompt that
     * was dismissed does not count.
     */
    private static boolean vipPromptShown() {
        return ShadowDialog.getLatestDialog() instanceof VipDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    @SuppressWarnings("unchecked")
    private int markers() throws Exception {
        // Counts markers through the private markers list of BaiduMap, read by reflection. The
        // test throws if that field is absent.
        Field f = BaiduMap.class.getDeclaredField("markers");
        f.setAccessible(true);
        return ((List<Object>) f.get(map)).size();
    }

    /** As a paying user would be: logged in after an order the server marked paid. */
    private static void becomeVip() {
        CommonApiService api = HttpUtils.getInstance().getService(CommonApiService.class);
        // The nanoTime suffix gives each call a new user name, so registering does not collide
        // with a user from an earlier test.
        RegisterUserDto user = new RegisterUserDto("s" + System.nanoTime(), "secret1");
        api.register(user);
        CacheUtils.setLoginData(api.login(user).getData());
        // The first login makes the order belong to this user. The order is then marked paid on
        // the server, and the second login refreshes the cached login data after payment.
        StandInServer.markPaid(api.createOrder(new CreateOrderDto(1, PayTypeEnum.WXPAY_APP)).getData().getOrderNo());
        CacheUtils.setLoginData(api.login(user).getData());
    }

    @Test
    public void thePlaceShowsWithItsMarkerAndItsPanoramaOpensForAVip() throws Exception {
        // becomeVip runs before open, so the screen is built for a logged-in paying user.
        becomeVip();
        open(PALACE, false);
        assertEquals("故宫", ((TextView) view(R.id.poi_name_tv)).getText().toString());
        assertEquals("北京景区", ((TextView) view(R.id.poi_address_tv)).getText().toString());
        assertEquals(1, markers());
        // For a place search (world false) the map opens in satellite mode at zoom 14, centred on
        // the place.
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertEquals(39.924091, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(14f, map.getMapStatus().zoom, 0);

        // The entry becomes visible only after a reply, so the test polls for up to 10 s instead
        // of checking once.
        Wait.until(() -> view(R.id.panas_tv).getVisibility() == View.VISIBLE);
        assertEquals("故宫", ((TextView) view(R.id.panas_tv).findViewById(R.id.title)).getText().toString());
        click(R.id.panas_tv);
        // For a VIP the tap starts the panorama screen, and getNextStartedActivity returns that
        // intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PanoramaActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void nonVipsGetTheVipPromptAndNoEntryWithoutAPanorama() {
        open(new PoiBean("荒野", "青海", "海西", 35.0, 95.0, false), false);
        // Uses a fixed wait instead of a poll, because the check is that the entry never turns
        // visible within 1.5 s.
        Wait.idleFor(1500);
        assertEquals(View.GONE, view(R.id.panas_tv).getVisibility());

        // a non-VIP world search shows the entry anyway, and it leads to the VIP prompt
        open(new PoiBean("埃菲尔铁塔", "巴黎", "巴黎", 48.85837, 2.294481, true), true);
        Wait.until(() -> view(R.id.panas_tv).getVisibility() == View.VISIBLE);
        // A world search opens at zoom 8, not the 14 used for a place search.
        assertEquals(8f, map.getMapStatus().zoom, 0);
        click(R.id.panas_tv);
        assertTrue(vipPromptShown());
        // No screen was started: for a non-VIP the prompt takes the place of the panorama.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tipsLocateLayerAndZoomButtonsWorkAndZoomStopsAtTheLimitForNonVips() {
        open(PALACE, false);
        click(R.id.bt_tips);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertNotNull(message);
        // The tips dialog text holds the address and the latitude exactly as given in PALACE.
        assertTrue(message.getText().toString().contains("北京景区"));
        assertTrue(message.getText().toString().contains("39.924091"));
        ShadowDialog.getLatestDialog().dismiss();

        // The layer button toggles: the first tap goes from satellite to normal, and the second
        // goes back to satellite.
        click(R.id.amap_layer_rl);
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMapType());
        click(R.id.amap_layer_rl);
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());

        // Moves the map away to 31.2, 121.5 first, so that the locate button's return to the place
        // can be seen in the centre.
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(31.2, 121.5)).zoom(14).build()));
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.test_locate_bt);
        assertEquals(39.924091, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(116.403414, map.getMapStatus().target.longitude, 1e-9);

        // Zoom steps by 1. From 14, zooming out gives 13, and four taps in give 17, which a
        // non-VIP still keeps without a prompt.
        click(R.id.amap_zoom_out_iv);
        assertEquals(13f, map.getMapStatus().zoom, 0);
        for (int i = 0; i < 4; i++) {
            click(R.id.amap_zoom_in_iv);
        }
        assertEquals(17f, map.getMapStatus().zoom, 0);
        assertTrue(!vipPromptShown());
        // past 17 a non-VIP is zoomed back to 14 and shown the VIP prompt
        click(R.id.amap_zoom_in_iv);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14f, map.getMapStatus().zoom, 0);
        assertTrue(vipPromptShown());
    }
}
