/*
 * Drives the video list against the local server: paging, search, the VIP gate and the player. A
 * paying-required user sees one free entry above the server's pages, so counts run 21 for the
 * first page and 22 after the next one. A search replaces the list with its matches, and clearing
 * it goes back to the first page. The second test covers a page that fails and a search sent while
 * a page is still loading. Rows are read through their view holders, which exist only after the
 * list has scrolled to them and laid them out.
 */
package com.velmevio.aw3dsjhddt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmevio.aw3dsjhddt.base.MyApplication;
import com.velmevio.aw3dsjhddt.lists.ListTestSupport;
import com.velmevio.aw3dsjhddt.ui.zhibo.ShipinListActivity;
import com.velmevio.aw3dsjhddt.ui.zhibo.ShipinPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import testsupport.Wait;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** The video list pages, searches and gates VIP entries; the free entry plays. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * Title of the one free entry, shown first and without a VIP tag.
     */
    private static final String FREE = "全国风景总览";

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The view holder is null until the row is laid out, so the helper waits for it after
        // scrolling.
        Wait.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_title)).getText().toString();
    }

    private static ShipinListActivity open() {
        StandInServer.start();
        // The SDK set up here is needed before the list and player screens start.
        MyApplication.getInstance().initSdk();
        return Robolectric.buildActivity(ShipinListActivity.class).setup().get();
    }

    @Test
    public void listSearchGateAndPlayer() {
        ShipinListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        // A user who must pay sees the free overview first, then the server's first page of 20.
        Wait.until(() -> count(list) == 21);
        assertEquals(FREE, title(list, 0));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.vip_tag).getVisibility());
        // Rows from the server carry the VIP tag.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.vip_tag).getVisibility());

        // Scrolling to the end loads the next page (the 21st video).
        list.scrollBy(0, 100_000);
        Wait.until(() -> count(list) == 22);

        activity.findViewById(R.id.search_toggle).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_layout).getVisibility());
        EditText input = activity.findViewById(R.id.search_input);
        // An empty search only toasts, and the 22 loaded rows stay as they were.
        activity.findViewById(R.id.search_button).performClick();
        assertEquals("请输入关键字查询", ShadowToast.getTextOfLatestToast());
        assertEquals(22, count(list));

        input.setText("景");
        activity.findViewById(R.id.search_button).performClick();
        // A search for that character gives 11 matches, and each title must contain it.
        Wait.until(() -> count(list) == 11);
        for (int i = 0; i < 11; i++) {
            assertTrue(title(list, i).contains("景"));
        }
        // Found videos are all VIP, the first one too: a non-member is asked to join.
        row(list, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof app.ui.dialog.VipDialog && dialog.isShowing());
        dialog.dismiss();
        // The dialog takes the place of the player: no screen is started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The clear button is shown only while a search is active.
        View clear = activity.findViewById(R.id.clear_button);
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        // Clearing reloads from the first page (21 rows, free entry first, not the 22 seen before)
        // and empties the input.
        Wait.until(() -> count(list) == 21);
        assertEquals(FREE, title(list, 0));
        assertEquals("", input.getText().toString());

        // The free entry opens the player, which plays its URL with its title.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        row(list, 0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShipinPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The player screen is built from the started intent so that it gets the entry's URL and
        // title.
        ActivityController<ShipinPlayerActivity> controller = Robolectric.buildActivity(ShipinPlayerActivity.class, intent).setup();
        StandardGSYVideoPlayer player = controller.get().findViewById(R.id.video_player);
        Wait.until(() -> player.getCurrentState() == StandardGSYVideoPlayer.STATE_PLAYING);
        assertTrue(player.getUrl().startsWith("https://gcalic.v.myalicdn.com/"));
        assertEquals(FREE, player.getTitleTextView().getText().toString());

        // Pausing and resuming the screen pause and resume playback.
        controller.pause();
        assertEquals(StandardGSYVideoPlayer.STATE_PAUSE, player.getCurrentState());
        controller.resume();
        assertEquals(StandardGSYVideoPlayer.STATE_PLAYING, player.getCurrentState());

        player.getBackButton().performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // After back and destroy, the player has returned to its idle state.
        assertEquals(StandardGSYVideoPlayer.STATE_NORMAL, player.getCurrentState());
    }

    @Test
    public void aFailedPageIsAskedForAgainAndASearchMadeDuringALoadIsSent() {
        ShipinListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        Wait.until(() -> count(list) == 21);
        // The shared helper takes the list through a load-more that fails and is then retried,
        // from 21 rows to 22.
        ListTestSupport.loadMoreAfterAFailure(list, 21, 22);

        // the search goes out once the page in flight is back, and only its results are shown
        list.scrollBy(0, -200);
        // Scrolling up and then to the end starts another page load, which is still in flight when
        // the search is tapped.
        list.scrollBy(0, 100_000);
        activity.findViewById(R.id.search_toggle).performClick();
        ((EditText) activity.findViewById(R.id.search_input)).setText("景");
        activity.findViewById(R.id.search_button).performClick();
        Wait.until(() -> count(list) == 11);
        Wait.idleFor(300);
        // 300 ms later there are still 11 rows, so the late page was not appended to the search
        // results.
        assertEquals(11, count(list));
        assertTrue(title(list, 0).contains("景"));
    }
}
