/*
 * Stores the last located city and coordinates in the SPUtils store named by NAME. A null city is
 * saved as an empty string, and coordinates are saved as strings through String.valueOf.
 */
package cache;

import com.blankj.utilcode.util.SPUtils;

/**
 * 最近一次定位的城市与经纬度，保存在本地
 */
public class LocationCache {

    private static final String NAME = "location_cache";

    public static void setCity(String city) {
        SPUtils.getInstance(NAME).put("city", city == null ? "" : city);
    }

    public static void setLatitude(double latitude) {
        SPUtils.getInstance(NAME).put("latitude", String.valueOf(latitude));
    }

    public static void setLongitude(double longitude) {
        SPUtils.getInstance(NAME).put("longitude", String.valueOf(longitude));
    }
}
