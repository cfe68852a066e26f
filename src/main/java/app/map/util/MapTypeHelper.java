/*
 * Picks the map page URL from the MAP_TYPE metadata value, using the context stored by setContext.
 */
package app.map.util;

import android.content.Context;

import com.yndu.net.util.PublicUtil;

import config.MapConfig;

/**
 * 地图类型帮助类
 * 根据 MAP_TYPE 配置获取地图地址
 */
public class MapTypeHelper {

    private static Context context;

    /**
     * 设置Context
     */
    public static void setContext(Context context) {
        MapTypeHelper.context = context;
    }

    /**
     * 获取地图基础URL
     *
     * @return MAP_TYPE 为 baidu 时返回百度地图URL，否则返回默认地图URL
     */
    public static String getMapBaseUrl() {
        // setContext must run first. Only the exact value "baidu" selects the Baidu URL; any other
        // value, or a missing one, gives the default URL.
        String mapType = PublicUtil.metadata(context, "MAP_TYPE");
        if ("baidu".equals(mapType)) {
            return MapConfig.getBaiduMapUrl(context);
        } else {
            return MapConfig.getDefaultMapUrl(context);
        }
    }
}
