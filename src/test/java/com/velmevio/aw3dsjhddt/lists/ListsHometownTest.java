package com.velmevio.aw3dsjhddt.lists;

import static com.velmevio.aw3dsjhddt.lists.ListsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.activity.SearchAndHometownActivity;
import com.velmevio.aw3dsjhddt.activity.SearchAndPanoramaActivity;
import com.velmevio.aw3dsjhddt.adapter.HomeTownAdapter;
import com.velmevio.aw3dsjhddt.ui.map.SearchActivity;
import com.velmevio.aw3dsjhddt.ui.vr.VRWebActivity;
import com.yndu.net.common.vo.ScenicSpot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.ui.dialog.VipDialog;
import standin.StandInServer;
import testsupport.Wait;

/** J7: the hometown list (21 hometown spots on the stand-in server, 20 a page, every third VIP). */
@RunWith(RobolectricTestRunner.class)
public class ListsHometownTest {

    private SearchAndHometownActivity activity;
    private RecyclerView list;

    @Before
    public void open() {
        StandInServer.start();
        activity = Robolectric.buildActivity(SearchAndHometownActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
        waitForRows(list, 20);
    }

    private List<ScenicSpot> spots() {
        return ((HomeTownAdapter) list.getAdapter()).getSpots();
    }

    @Test
    public void firstPageVipFirstThenLoadMoreThenEndThenRefresh() {
        assertVipFirst(spots());
        assertTrue(spots().get(0).isVip());

        scrollToEnd(list);
        waitForRows(list, 21);
        assertVipFirst(spots());

        scrollToEnd(list);
        Wait.until(() -> "没有更多街景数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(21, list.getAdapter().getItemCount());

        pullDown(list);
        waitForRows(list, 20);
        assertVipFirst(spots());
    }

    @Test
    public void vipSpotPromptsOtherSpotOpensItsStreetViewAndButtonsOpenTheirScreens() {
        clickRow(list, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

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
        assertEquals(1, search.getIntExtra("type", 0));
    }
}
