/*
 * Robolectric tests of the place search screen. They cover typing into the box, which fills the
 * result list from StandInServer's place-suggestion service, paging by scrolling, opening a
 * result, and switching between domestic and world search. They also cover editing the stored
 * search history. setUp runs the SDK setup and ad config load that the launcher screen would do,
 * and clears the shared SearchHistoryStore, so each test starts with no history. Results are read
 * through the list adapter and the view binding rather than from drawn views.
 */
package com.velmevio.aw3dsjhddt.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.base.MyApplication;
import com.velmevio.aw3dsjhddt.databinding.ActivitySearchBinding;
import com.velmevio.aw3dsjhddt.ui.map.model.PoiBean;
import com.yndu.net.BaseDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import config.MapConfig;
import standin.StandInServer;
import testsupport.Wait;

/** Place search against the stand-in server's place-suggestion service. */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchTest {

    @Before
    public void setUp() {
        StandInServer.start();
        // as after the launcher screen: the SDKs are set up
        MyApplication.getInstance().initSdk();
        MapConfig.loadAdConfig(RuntimeEnvironment.getApplication(), "daohang", new BaseDto().application);
        // Clears the shared history so the counts each test asserts start from zero.
        SearchHistoryStore.clear(null);
    }

    private static SearchActivity open() {
        // Builds the screen with an explicit intent and runs it through create, start and resume.
        return Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
    }

    private static int rows(ActivitySearchBinding b) {
        ListAdapter adapter = b.lvResult.getAdapter();
        // The list has no adapter until the first results arrive, so a missing adapter counts as
        // zero rows.
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Lets the frames run (layout and scroll callbacks) as well as the posted replies. */
    private static void frames() {
        // Advances the main looper clock by 100 ms instead of only running due tasks, so delayed
        // posts such as scroll handling run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void typingListsChinaPlacesLoadsTheNextPageAtTheEndAndOpensOne() {
        SearchActivity activity = open();
        ActivitySearchBinding b = activity.viewBinding;
        assertEquals(View.VISIBLE, b.rlHistory.getVisibility());

        b.etSearch.setText("景区");
        // Typing alone starts the search, with no button pressed; the first page holds at least 20
        // rows.
        Wait.until(() -> rows(b) >= 20);
        // Once results show, the history panel hides and the clear icon appears.
        assertEquals(View.GONE, b.rlHistory.getVisibility());
        assertEquals(View.VISIBLE, b.ivClear.getVisibility());
        PoiBean first = (PoiBean) b.lvResult.getAdapter().getItem(0);
        assertTrue(first.getAddress().contains("景区"));
        assertFalse(first.isWorld());

        // scrolling to the last row asks for page 2 (21 places match: one more)
        b.lvResult.setSelection(rows(b) - 1);
        // Runs frames so the list lays out at its new position and reports reaching the end.
        frames();
        Wait.until(() -> rows(b) == 21);
        // More frames show no third page arrives, so the count stays at 21.
        frames();
        assertEquals(21, rows(b));
        // typed text is not history until it is submitted or a result is opened
        assertTrue(SearchHistoryStore.getHistory().isEmpty());

        View row = b.lvResult.getAdapter().getView(0, null, b.lvResult);
        // Position 0 and id 0 reach the list's item click listener as if the first row had been
        // tapped.
        b.lvResult.performItemClick(row, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoiStreetViewActivity.class.getName(), next.getComponent().getClassName());
        PoiBean opened = next.getParcelableExtra("poiBean");
        assertEquals(first.getName(), opened.getName());
        // The default true makes the check fail if the extra is missing.
        assertFalse(next.getBooleanExtra("isSearchWorld", true));
        // Exactly one entry, the keyword that was typed.
        assertEquals(Arrays.asList("景区"), SearchHistoryStore.getHistory());
    }

    @Test
    public void theSwitchSearchesTheWorld() {
        ActivitySearchBinding b = open().viewBinding;
        assertEquals("国内", b.tvArea.getText().toString());
        // The area button toggles the label and switches the search to the world, so the next
        // results come back marked as world places.
        b.btnArea.performClick();
        assertEquals("全球", b.tvArea.getText().toString());

        b.etSearch.setText("铁塔");
        Wait.until(() -> rows(b) > 0);
        PoiBean poi = (PoiBean) b.lvResult.getAdapter().getItem(0);
        assertEquals("埃菲尔铁塔", poi.getName());
        assertTrue(poi.isWorld());
    }

    @Test
    public void anEmptyBoxAsksForAKeywordAndAnUnknownNameFindsNothing() {
        ActivitySearchBinding b = open().viewBinding;
        b.tvSearch.performClick();
        // Searching with an empty box only shows the keyword toast and adds nothing to history.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        b.etSearch.setText("不存在的地方");
        Wait.until(() -> "未搜索到相关信息，换个关键词试试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(b));
        // Submitting the unmatched keyword still saves it to history, even though nothing was
        // found.
        b.tvSearch.performClick();
        assertEquals(Arrays.asList("不存在的地方"), SearchHistoryStore.getHistory());
    }

    @Test
    public void oneHistoryRowIsDeletedAndTheWholeHistoryClearedAfterTheConfirm() {
        // Saved oldest first, while the list shows the newest on top, so row 0 is the second entry
        // saved.
        SearchHistoryStore.save("故宫");
        SearchHistoryStore.save("外滩");
        ActivitySearchBinding b = open().viewBinding;
        // Runs frames so the history list lays out its child rows, which the delete click below
        // needs.
        frames();
        assertEquals(2, b.lvHistory.getAdapter().getCount());
        assertEquals("外滩", b.lvHistory.getAdapter().getItem(0));
        assertEquals(View.GONE, b.tvNoHistory.getVisibility());

        // Deleting the top row removes the newest entry from both the store and the adapter.
        b.lvHistory.getChildAt(0).findViewById(R.id.tv_history_delete).performClick();
        assertEquals(Arrays.asList("故宫"), SearchHistoryStore.getHistory());
        assertEquals(1, b.lvHistory.getAdapter().getCount());

        b.tvClearHistory.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Opening the confirm dialog alone clears nothing, so the store still holds one entry.
        assertEquals(1, SearchHistoryStore.getHistory().size());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the positive button, the store and the list are both empty and the no-history text
        // shows.
        assertTrue(SearchHistoryStore.getHistory().isEmpty());
        assertEquals(0, b.lvHistory.getAdapter().getCount());
        assertEquals(View.VISIBLE, b.tvNoHistory.getVisibility());
    }
}
