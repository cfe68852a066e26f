/*
 * Robolectric tests that drive the street-view and VR search screens through one shared scenario
 * run against StandInServer. Each test builds its screen's launch intent and passes it to one
 * helper, along with the texts that differ per screen. The helper types into the search box,
 * clicks the search button, and then checks toasts, row counts and the empty and content views in
 * a fixed order. Each step relies on the list state the previous step left behind.
 */
package com.velmevio.aw3dsjhddt.lists;

import static com.velmevio.aw3dsjhddt.lists.ListTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.ui.street.StreetViewListActivity;
import com.velmevio.aw3dsjhddt.ui.vr.VRListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import testsupport.Offline;
import testsupport.Wait;

/** The street-view and VR search lists. */
@RunWith(RobolectricTestRunner.class)
public class SearchListTest {

    /**
     * Set by the scenario helper and read by search(), so search() may only run after the activity
     * has been built.
     */
    private Activity activity;

    @Before
    public void server() {
        // Runs before each test, ahead of any activity being built.
        StandInServer.start();
    }

    private void search(String keyword) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyword);
        // The text is set before the click, so the click sees the new keyword.
        activity.findViewById(R.id.search_btn).performClick();
    }

    /** Empty keyword refused; a keyword finds its one spot; pulling up asks for the next page; no match: empty view. */
    private void searchesPagesAndShowsTheEmptyView(Class<? extends Activity> screen, Intent intent, String title,
                                                   String noMore, String noMatch) {
        activity = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.container);
        search("");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        // Waits 300 ms so that any reply the empty search might have started would land before the
        // count is checked as zero.
        Wait.idleFor(300);
        assertEquals(0, list.getAdapter().getItemCount());

        // a failed search leaves the screen free for the next one
        Offline.during(() -> {
            search("故宫");
            Wait.until(() -> "网络出错，请重试".equals(ShadowToast.getTextOfLatestToast()));
        });
        search("故宫");
        // After the offline attempt, the same keyword succeeds and yields exactly one row.
        waitForRows(list, 1);
        // The two screens use different row layouts, so the title view id is picked by the
        // activity's type.
        assertEquals(title, ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(
                activity instanceof VRListActivity ? R.id.tv_title : R.id.tv_street_title)).getText().toString());
        assertEquals("检索到以下信息", ((TextView) activity.findViewById(R.id.list_hint_text)).getText().toString());
        // Drags up by 400 px to ask for the next page; with a single match the screen shows its
        // no-more toast and the count stays 1.
        drag(list, -400);
        Wait.until(() -> noMore.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());

        search("没有这个地方");
        Wait.until(() -> noMatch.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.content).getVisibility());
    }

    @Test
    public void streetViewList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreetViewListActivity.class);
        // Only the street-view list gets a type extra here; 1 is the value StreetGridTest sees the
        // China tab send.
        searchesPagesAndShowsTheEmptyView(StreetViewListActivity.class, intent.putExtra("type", 1), "故宫", "没有更多街景数据", "没有搜索到街景");
    }

    @Test
    public void vrList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VRListActivity.class);
        searchesPagesAndShowsTheEmptyView(VRListActivity.class, intent, "鸟瞰故宫", "没有更多VR数据", "没有搜索到结果");
    }
}
