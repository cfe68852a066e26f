/*
 * Sorts 40 spots, more than TimSort's 32, and checks that VIPs come first with each group kept in
 * server order.
 */
package com.velmevio.aw3dsjhddt.lists;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.yndu.net.common.vo.ScenicSpot;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.map.util.ScenicSpotSorter;

/** The list rule: VIP spots first, each group in its server order, for lists past TimSort's 32. */
public class ScenicSpotSorterTest {

    @Test
    public void fortySpotsSortVipFirstKeepingServerOrder() {
        List<ScenicSpot> spots = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            spots.add(new Gson().fromJson("{\"id\":" + i + ",\"vip\":" + (i % 3 == 2) + "}", ScenicSpot.class));
        }
        ScenicSpotSorter.sortVipFirst(spots);
        for (int i = 0; i < 40; i++) {
            // The 13 VIPs (ids 2, 5 up to 38) fill positions 0 to 12 as 3i+2; from position 13 the
            // non-VIP ids run 0, 1, 3, 4, so position 16 gives 1*3+1 = 4.
            long id = i < 13 ? 3 * i + 2 : (i - 13) / 2 * 3 + (i - 13) % 2;
            assertEquals("position " + i, id, spots.get(i).getId());
        }
    }
}
