/*
 * A single Robolectric test that goes from the VR home screen to its VR grid, loads a second page,
 * opens a spot in the web panorama screen and closes it. The VR button only starts the list
 * activity, yet the grid is read from the home activity itself, so the home screen hosts a grid
 * with the same id. The intent the spot click starts is reused to build the web screen, which ties
 * the shown title and the loaded URL to that spot.
 */
package com.velmevio.aw3dsjhddt.lists;

import static com.velmevio.aw3dsjhddt.lists.ListTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.activity.VrActivity;
import com.velmevio.aw3dsjhddt.adapter.VRListAdapter;
import com.velmevio.aw3dsjhddt.ui.vr.VRListActivity;
import com.velmevio.aw3dsjhddt.ui.vr.VRWebActivity;
import com.yndu.net.common.vo.ScenicSpot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.StandInServer;

/** The VR grid opens a VR page in the web panorama screen, which keeps hiding page elements. */
@RunWith(RobolectricTestRunner.class)
public class VrListTest {

    @Test
    public void vrSpotOpensTheWebPageWithItsTitleAndBackClosesIt() {
        // Started inside the test, because this class has no @Before method.
        StandInServer.start();
        VrActivity activity = Robolectric.buildActivity(VrActivity.class).setup().get();
        activity.findViewById(R.id.vr_list_button).performClick();
        assertEquals(VRListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        RecyclerView grid = activity.findViewById(R.id.list);
        waitForRows(grid, 20);
        loadMoreAfterAFailure(grid, 20, 21);
        // Index 19 is the last row of page one; it is checked to be non-VIP before the click so
        // that the click opens the web screen.
        ScenicSpot spot = ((VRListAdapter) grid.getAdapter()).getSpots().get(19);
        assertFalse(spot.isVip());
        clickRow(grid, 19);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VRWebActivity.class.getName(), intent.getComponent().getClassName());

        VRWebActivity web = Robolectric.buildActivity(VRWebActivity.class, intent).setup().get();
        assertEquals(spot.getTitle(), ((TextView) web.findViewById(R.id.title)).getText().toString());
        // The web view is taken as the container's first child rather than by an id.
        WebView view = (WebView) ((LinearLayout) web.findViewById(R.id.webview_container)).getChildAt(0);
        assertEquals(spot.getUrl(), shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());

        // Calls the client's onPageStarted by hand, since no real page loads; the client answers
        // by loading the hideTop script URL.
        shadowOf(view).getWebViewClient().onPageStarted(view, spot.getUrl(), null);
        assertEquals("javascript:hideTop()", shadowOf(view).getLastLoadedUrl());
        // Loads another URL and then advances the clock 60 ms; the last loaded URL is hideTop
        // again, so the script is re-run by posted work rather than only on page start.
        view.loadUrl("about:blank");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals("javascript:hideTop()", shadowOf(view).getLastLoadedUrl());
        web.findViewById(R.id.iv_back).performClick();
        assertTrue(web.isFinishing());
    }
}
