/*
 * Robolectric tests of the tabbed street-view screen and the world screen. Each test waits for a
 * grid to fill with 20 spots from StandInServer. It then checks that every spot has the expected
 * open type with VIP spots first, and follows clicks to the activities they start. The static
 * helpers take the grid from a fragment's view, read the adapter's spots, and click the search
 * icon to read back the type extra the search list would receive.
 */
package com.velmevio.aw3dsjhddt.lists;

import static com.velmevio.aw3dsjhddt.lists.ListTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.activity.SearchAndGlobalActivity;
import com.velmevio.aw3dsjhddt.activity.SearchAndPanoramaActivity;
import com.velmevio.aw3dsjhddt.adapter.StreetListAdapter;
import com.velmevio.aw3dsjhddt.ui.street.StreetViewListActivity;
import com.velmevio.aw3dsjhddt.ui.vr.VRWebActivity;
import com.yndu.net.common.vo.OpenTypeEnum;
import com.yndu.net.common.vo.ScenicSpot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

/** The street-view screen's world (Google) and China (Baidu) tabs, and the world screen. */
@RunWith(RobolectricTestRunner.class)
public class StreetGridTest {

    @Before
    public void server() {
        StandInServer.start();
    }

    private static RecyclerView grid(Fragment fragment) {
        // Needs the fragment's view to exist, so the fragment must already be added and created.
        return fragment.getView().findViewById(R.id.list);
    }

    private static int searchType(FragmentActivity activity) {
        // getNextStartedActivity removes the intent it returns, and getIntExtra falls back to 0
        // when the extra is absent, so a missing type fails the later checks against 1 or 2.
        activity.findViewById(R.id.img_sreach).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(StreetViewListActivity.class.getName(), search.getComponent().getClassName());
        return search.getIntExtra("type", 0);
    }

    private static List<ScenicSpot> spots(RecyclerView grid) {
        return ((StreetListAdapter) grid.getAdapter()).getSpots();
    }

    private static void assertAll(List<ScenicSpot> spots, OpenTypeEnum type) {
        for (ScenicSpot spot : spots) {
            // The spot's title is the assertion message, so a failure names the spot with the
            // wrong open type.
            assertEquals(spot.getTitle(), type, spot.getOpenType());
        }
        assertVipFirst(spots);
    }

    @Test
    public void bothTabsLoadTheirGridsAndSearchOpensTheMatchingList() {
        SearchAndPanoramaActivity activity = Robolectric.buildActivity(SearchAndPanoramaActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // The world fragment, tagged VistaFragment2, is the one showing at start, and its search
        // sends type 2.
        RecyclerView world = grid(fragments.findFragmentByTag("VistaFragment2"));
        waitForRows(world, 20);
        assertAll(spots(world), OpenTypeEnum.GOOGLE);
        // Passes the row counts before and after the next page, 20 and then 21.
        loadMoreAfterAFailure(world, 20, 21);
        assertEquals(2, searchType(activity));

        activity.findViewById(R.id.img_choice_d).performClick();
        // Idles the main looper so the fragment transaction from the tab click runs before the
        // China fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView china = grid(fragments.findFragmentByTag("VistaFragment1"));
        waitForRows(china, 20);
        assertAll(spots(china), OpenTypeEnum.BAIDU);
        // The world fragment is hidden rather than removed, since it can still be found by its
        // tag.
        assertTrue(fragments.findFragmentByTag("VistaFragment2").isHidden());
        assertEquals(1, searchType(activity));
    }

    @Test
    public void worldScreenLoadsGoogleSpotsAndOpensTheGooglePage() throws Exception {
        SearchAndGlobalActivity activity = Robolectric.buildActivity(SearchAndGlobalActivity.class).setup().get();
        RecyclerView world = grid(activity.getSupportFragmentManager().findFragmentById(R.id.linearLayout));
        waitForRows(world, 20);
        assertAll(spots(world), OpenTypeEnum.GOOGLE);

        // Index 19 is the last row of the first page; it is checked to be non-VIP, so the click is
        // expected to open the page directly.
        ScenicSpot open = spots(world).get(19);
        assertFalse(open.isVip());
        clickRow(world, 19);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(VRWebActivity.class.getName(), web.getComponent().getClassName());
        // Only the prefix is compared, so more query parameters after panoId still pass.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").startsWith(
                "file:///android_asset/web/panorama/google.html?longitude=" + open.getLongitude()
                        + "&latitude=" + open.getLatitude() + "&panoId=" + open.getPanoId()));
        // Opening the asset throws if the page the URL points to is not packaged, which fails the
        // test.
        activity.getAssets().open("web/panorama/google.html").close();
    }
}
