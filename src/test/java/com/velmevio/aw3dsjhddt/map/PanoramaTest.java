/*
 * Robolectric tests that open the panorama screen and check what it shows. When a point is given,
 * the screen is opened with the intent the app's own startActivity helper builds; otherwise a bare
 * intent is used. Each test then checks for the place name in the panorama view's text, a toast,
 * or the view's visibility. setUp starts StandInServer and sets the shared current place before
 * each test. One test overwrites that place before opening without a point.
 */
package com.velmevio.aw3dsjhddt.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.baidu.mapapi.model.LatLng;
import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.activity.PanoramaActivity;
import com.velmevio.aw3dsjhddt.base.MyApplication;
import com.velmevio.aw3dsjhddt.ui.map.model.PoiBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import testsupport.Wait;

/** The panorama of a point, opened the way the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class PanoramaTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServer.start();
        MyApplication.currentPoi = new PoiBean("天安门", "北京市东城区", "北京市", 39.915119, 116.403963, false);
    }

    /**
     * A null point skips the helper and opens the screen with no extra, so the screen falls back
     * to MyApplication.currentPoi.
     */
    private PanoramaActivity open(LatLng point) {
        Intent intent = new Intent(app, PanoramaActivity.class);
        if (point != null) {
            // A plain activity acts as the caller so the helper's intent can be captured from its
            // shadow.
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            PanoramaActivity.startActivity(caller, point);
            intent = shadowOf(caller).getNextStartedActivity();
        }
        PanoramaActivity activity = Robolectric.buildActivity(PanoramaActivity.class, intent).setup().get();
        // Idles once so work posted during setup has run before the caller looks at views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Collects the text of every TextView under the view depth-first, in child order; other leaves
     * add nothing, so an empty group gives an empty string.
     */
    private static String shownText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(shownText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void showsThePanoramaOfTheGivenPoint() {
        // a BD-09 point at Tiananmen, as the map gives it
        PanoramaActivity activity = open(new LatLng(39.915119, 116.403963));
        View panorama = activity.findViewById(R.id.pv_panorama);
        // Polls until the server's reply has filled the view with the place name.
        Wait.until(() -> shownText(panorama).contains("天安门"));
        assertEquals(View.VISIBLE, panorama.getVisibility());
    }

    @Test
    public void saysSoWhereThereIsNoPanorama() {
        PanoramaActivity activity = open(new LatLng(35.0, 100.0));
        View panorama = activity.findViewById(R.id.pv_panorama);
        Wait.until(() -> "加载错误，该位置没有街景图".equals(ShadowToast.getTextOfLatestToast()));
        // A point with no panorama leaves the view INVISIBLE, while being offline makes it GONE.
        assertEquals(View.INVISIBLE, panorama.getVisibility());
    }

    @Test
    public void withoutAPointUsesTheCurrentPlace() {
        MyApplication.currentPoi = new PoiBean("外滩", "", "上海市", 31.245414, 121.496072, false);
        PanoramaActivity activity = open(null);
        View panorama = activity.findViewById(R.id.pv_panorama);
        Wait.until(() -> shownText(panorama).contains("外滩"));
    }

    @Test
    public void hidesThePanoramaOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline state; the screen reacts during setup, so no wait
        // is needed before the checks.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PanoramaActivity activity = open(new LatLng(39.908776, 116.39759));
        assertEquals(View.GONE, activity.findViewById(R.id.pv_panorama).getVisibility());
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
    }
}
