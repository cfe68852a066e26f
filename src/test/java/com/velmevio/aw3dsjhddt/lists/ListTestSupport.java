package com.velmevio.aw3dsjhddt.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yndu.net.common.vo.ScenicSpot;

import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testsupport.Offline;
import testsupport.Wait;

/** What the list tests do as a user: wait for rows, click a row, pull a list down, scroll it to its end, meet a failed page. */
public final class ListTestSupport {

    private ListTestSupport() {
    }

    static void waitForRows(RecyclerView list, int count) {
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100_000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls to the top, then drags the refresh layout around the list down by 400 px and lets go. */
    static void pullDown(RecyclerView list) {
        list.scrollBy(0, -100_000);
        drag(list, 400);
    }

    /** Drags the refresh layout around the list by dy px and lets go. */
    static void drag(RecyclerView list, int dy) {
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        float[] ys = {300, 300 + dy / 10f, 300 + dy / 2f, 300 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A load-more that fails leaves the rows as they were; the next one loads the page. */
    public static void loadMoreAfterAFailure(RecyclerView list, int before, int after) {
        Offline.during(() -> {
            scrollToEnd(list);
            Wait.until(() -> "网络出错，请重试".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertEquals(before, list.getAdapter().getItemCount());
        list.scrollBy(0, -200);
        scrollToEnd(list);
        waitForRows(list, after);
    }

    static void assertVipFirst(List<ScenicSpot> spots) {
        for (int i = 1; i < spots.size(); i++) {
            assertFalse("non-VIP before VIP at " + i, spots.get(i).isVip() && !spots.get(i - 1).isVip());
        }
    }
}
