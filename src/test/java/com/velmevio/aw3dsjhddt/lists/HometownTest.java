/*
 * Opens SearchAndHometownActivity against StandInServer and works its list as a user would,
 * through ListTestSupport. open caches the image URL prefix as the launcher would, then waits for
 * the first page of 20 rows. spots reads the rows back from HomeTownAdapter. The tests cover
 * VIP-first order across paging, a failed load, the end of data and a refresh. They also cover
 * what VIP and normal rows start, and how a rebound row and a rebuilt fragment view behave.
 */
package com.velmevio.aw3dsjhddt.lists;

import static com.velmevio.aw3dsjhddt.lists.ListTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.recyclerview.widget.RecyclerView;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.activity.SearchAndHometownActivity;
import com.velmevio.aw3dsjhddt.activity.SearchAndPanoramaActivity;
import com.velmevio.aw3dsjhddt.adapter.HomeTownAdapter;
import com.velmevio.aw3dsjhddt.ui.map.SearchActivity;
import com.velmevio.aw3dsjhddt.ui.vr.VRWebActivity;
import com.yndu.net.CacheUtils;
import com.yndu.net.common.vo.ScenicSpot;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import app.ui.dialog.VipDialog;
import standin.StandInServer;
import testsupport.Wait;

/** The hometown list (21 hometown spots on the stand-in server, 20 a page, every third VIP). */
@RunWith(RobolectricTestRunner.class)
public class HometownTest {

    private SearchAndHometownActivity activity;
    private RecyclerView list;

    @Before
    public void open() {
        // as after the launcher screen: the server's configs are cached
        CacheUtils.setConfigs(Collections.singletonMap("mapvr_image_url_prefix", StandInServer.start() + "/xly/webcloud/static/"));
        activity = Robolectric.buildActivity(SearchAndHometownActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
        // The first page holds 20 of the 21 spots, so the later load-more adds one row.
        waitForRows(list, 20);
    }

    private List<ScenicSpot> spots() {
        return ((HomeTownAdapter) list.getAdapter()).getSpots();
    }

    @Test
    public void firstPageVipFirstThenLoadMoreAfterAFailureThenEndThenRefresh() {
        assertVipFirst(spots());
        // Beyond the ordering, the first page must start with a VIP spot.
        assertTrue(spots().get(0).isVip());

        // A load-more while offline fails and keeps 20 rows; the retry once online brings the
        // 21st.
        loadMoreAfterAFailure(list, 20, 21);
        assertVipFirst(spots());

        scrollToEnd(list);
        Wait.until(() -> "没有更多街景数据".equals(ShadowToast.getTextOfLatestToast()));
        // Scrolling past the last spot adds no row.
        assertEquals(21, list.getAdapter().getItemCount());

        pullDown(list);
        // Refreshing drops the loaded pages and shows the first 20 rows again.
        waitForRows(list, 20);
        assertVipFirst(spots());
    }

    @Test
    public void vipSpotPromptsOtherSpotOpensItsStreetViewAndButtonsOpenTheirScreens() {
        clickRow(list, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A VIP row only opens the prompt and starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        // Row 19 is checked to be a non-VIP spot before it is clicked.
        ScenicSpot open = spots().get(19);
        assertFalse(open.isVip());
        clickRow(list, 19);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(VRWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(open.getUrl(), web.getStringExtra("url"));
        assertEquals(open.getTitle(), web.getStringExtra("title"));

        activity.findViewById(R.id.img_choice_c).performClick();
        assertEquals(SearchAndPanoramaActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.img_sreach).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen gets type 1 from this list.
        assertEquals(1, search.getIntExtra("type", 0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRowBoundToAnotherSpotDropsTheOldPostersAndTheListSurvivesItsViewBeingRebuilt() {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        ImageView poster1 = row.itemView.findViewById(R.id.poster1);
        ImageView poster2 = row.itemView.findViewById(R.id.poster2);
        // Both posters must have loaded first, or the null checks after the rebind would prove
        // nothing.
        Wait.until(() -> poster1.getDrawable() != null && poster2.getDrawable() != null);
        // Spot 1 now has no posters, so rebinding row 0's holder to it must clear the images the
        // holder still shows.
        spots().get(1).getPosters().clear();
        list.getAdapter().bindViewHolder(row, 1);
        assertNull(poster1.getDrawable());
        assertNull(poster2.getDrawable());

        // the fragment's view is taken down and built again, as on a return from the back stack
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment fragment = fragments.findFragmentById(R.id.linearLayout);
        // commitNow runs each transaction at once, so the checks right after see the rebuilt view.
        fragments.beginTransaction().detach(fragment).commitNow();
        fragments.beginTransaction().attach(fragment).commitNow();
        assertTrue(fragment.getView().isAttachedToWindow());
        // The fragment must still be subscribed after its view is built again.
        assertTrue(EventBus.getDefault().isRegistered(fragment));
        // the rebuilt view loads again; the test ends after that request, so its late reply
        // cannot close this test's loading dialog in the next test
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
