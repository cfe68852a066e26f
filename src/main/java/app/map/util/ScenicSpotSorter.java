package app.map.util;

import com.yndu.net.common.vo.ScenicSpot;

import java.util.Collections;
import java.util.List;

/**
 * 景点排序工具类
 */
public class ScenicSpotSorter {

    /**
     * 按 VIP 状态排序景点列表
     *
     * @param spots 景点列表
     */
    public static void sortVipFirst(List<ScenicSpot> spots) {
        Collections.sort(spots, (a, b) -> compareVip(a, b));
    }

    /**
     * 比较两个景点的 VIP 状态
     *
     * @param a 景点 A
     * @param b 景点 B
     * @return 仅 A 是 VIP 时返回 -1，仅 B 是 VIP 时返回 1，否则返回 0
     */
    private static int compareVip(ScenicSpot a, ScenicSpot b) {
        if (a.isVip() != b.isVip()) {
            return a.isVip() ? -1 : 1;
        }
        return 0;
    }
}
