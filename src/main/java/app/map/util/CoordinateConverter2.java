/*
 * Converts map coordinates between the BD-09, GCJ-02 and WGS-84 systems, and tells whether a place
 * lies in Taiwan, Hong Kong or Macau. BD-09 to GCJ-02 removes the BD offset in polar form, and
 * BD-09 to WGS-84 chains that step with the GCJ-02 to WGS-84 step. wgs84ToGcj02 adds up the eight
 * private transform terms through transformLatTotal and transformLngTotal, turns the two sums into
 * degrees using the ellipsoid's radii of curvature, and adds them to the input. Any point outside
 * the fixed lat/lng box passes through unshifted, in both directions. The city set is filled once,
 * when the class loads.
 */
package app.map.util;

import com.velmevio.aw3dsjhddt.ui.map.model.PoiBean;

import java.util.HashSet;
import java.util.Set;

public class CoordinateConverter2 {
    // 中国境内经纬度范围
    private static double maxLng = 137.8347;
    private static double minLng = 72.004;
    private static double maxLat = 55.8271;
    private static double minLat = 0.8293;
    /**
     * Ellipsoid radius and eccentricity term that wgs84ToGcj02 uses to turn the transform sums
     * into degrees.
     */
    private static double earthRadius = 6378245.0;
    private static double eccentricity = 0.00669342162296594323;
    /**
     * The angle factor of the BD-09 offset (pi * 3000 / 180).
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    /**
     * Short names that isTaiwanCity matches by substring; filled once by the static block below.
     */
    static final Set<String> taiwanCities = new HashSet<>();

    static {
        // 台湾地区城市和县名
        taiwanCities.add("台北");
        taiwanCities.add("新北");
        taiwanCities.add("桃园");
        taiwanCities.add("台中");
        taiwanCities.add("台南");
        taiwanCities.add("高雄");
        taiwanCities.add("基隆");
        taiwanCities.add("新竹");
        taiwanCities.add("嘉义");
        taiwanCities.add("苗栗");
        taiwanCities.add("彰化");
        taiwanCities.add("南投");
        taiwanCities.add("云林");
        taiwanCities.add("屏东");
        taiwanCities.add("台东");
        taiwanCities.add("花莲");
        taiwanCities.add("宜兰");
        taiwanCities.add("澎湖");
        taiwanCities.add("金门");
        taiwanCities.add("连江");
        taiwanCities.add("马祖");
    }

    /**
     * Polynomial part of the latitude shift. It takes offsets from the 105°E, 35°N origin, and at
     * the origin (0, 0) it gives -100.
     */
    private static final double transformLatBase(double lng, double lat) {
        double ret = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1 * lng * lat + 0.2 * Math.sqrt(Math.abs(lng));
        return ret;
    }

    /**
     * Depends only on lng and is the same as transformLngSin6; at lng 0 it is 0.
     */
    private static final double transformLatSin6(double lng, double lat) {
        return (20.0 * Math.sin(6.0 * lng * Math.PI) + 20.0 * Math.sin(2.0 * lng * Math.PI)) * 2.0 / 3.0;
    }

    private static final double transformLatSin1(double lng, double lat) {
        double ret2 = (20.0 * Math.sin(lat * Math.PI) + 40.0 * Math.sin(lat / 3.0 * Math.PI)) * 2.0 / 3.0;
        return ret2;
    }

    private static final double transformLatSin160(double lng, double lat) {
        double ret2 = (160.0 * Math.sin(lat / 12.0 * Math.PI) + 320 * Math.sin(lat * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret2;
    }

    /**
     * Polynomial part of the longitude shift; at the origin (0, 0) it gives 300.
     */
    private static final double transformLngBase(double lng, double lat) {
        double ret = 300.0 + 1.0 * lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat + 0.1 * Math.sqrt(Math.abs(lng));
        return ret;
    }

    private static final double transformLngSin6(double lng, double lat) {
        return (20.0 * Math.sin(6.0 * lng * Math.PI) + 20.0 * Math.sin(2.0 * lng * Math.PI)) * 2.0 / 3.0;
    }

    private static final double transformLngSin1(double lng, double lat) {
        double ret2 = (20.0 * Math.sin(lng * Math.PI) + 40.0 * Math.sin(lng / 3.0 * Math.PI)) * 2.0 / 3.0;
        return ret2;
    }

    private static final double transformLngSin150(double lng, double lat) {
        double ret2 = (150.0 * Math.sin(lng / 12.0 * Math.PI) + 300.0 * Math.sin(lng / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret2;
    }

    /**
     * 百度坐标系 (BD09) 到 火星坐标系 (GCJ02)
     *
     * @param bd_lat 百度纬度
     * @param bd_lon 百度经度
     * @return GCJ02 坐标
     */
    public static GeoPoint bd09ToGcj02(double bd_lat, double bd_lon) {
        GeoPoint gcjPoint = new GeoPoint();
        // Shifts by 0.0065/0.006, then shrinks the radius and turns the angle by small corrections
        // that depend on the other axis. Example: (lat 0.006, lon 0.0065) gives x = y = 0 and z =
        // 0, so the result is (0, 0).
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        gcjPoint.lng = z * Math.cos(theta);
        gcjPoint.lat = z * Math.sin(theta);
        return gcjPoint;
    }

    /**
     * 百度坐标系 (BD-09) 到 火星坐标系 (GCJ-02)，与 bd09ToGcj02 相同
     *
     * @param bd_lat 百度纬度
     * @param bd_lon 百度经度
     * @return GCJ02 坐标
     */
    public static GeoPoint bd09ToGcj02Direct(double bd_lat, double bd_lon) {
        // Same steps and result as bd09ToGcj02; bd09ToWgs84 calls this one.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        GeoPoint gcjPoint = new GeoPoint();
        gcjPoint.lng = z * Math.cos(theta);
        gcjPoint.lat = z * Math.sin(theta);
        return gcjPoint;
    }

    /**
     * 百度坐标系 (BD-09) 到 WGS-84
     *
     * @param bd_lat 百度纬度
     * @param bd_lon 百度经度
     * @return WGS84 坐标
     */
    public static GeoPoint bd09ToWgs84(double bd_lat, double bd_lon) {
        GeoPoint gcj = bd09ToGcj02Direct(bd_lat, bd_lon);
        return gcj02ToWgs84(gcj.lat, gcj.lng);
    }

    /**
     * 火星坐标系 (GCJ-02) 到 WGS-84
     *
     * @param gcj_lat 火星坐标纬度
     * @param gcj_lon 火星坐标经度
     * @return WGS84 坐标
     */
    public static GeoPoint gcj02ToWgs84(double gcj_lat, double gcj_lon) {
        // Inverts the shift in one step: it computes the shift wgs84ToGcj02 would add at the GCJ
        // point and subtracts it, so the answer is close to the WGS point but not exact. Outside
        // the box the shift is 0 and the input comes back unchanged.
        GeoPoint gps = wgs84ToGcj02(gcj_lat, gcj_lon);
        double lng_value = gps.lng - gcj_lon;
        double lat_value = gps.lat - gcj_lat;
        GeoPoint geoPoint = new GeoPoint();
        geoPoint.lat = gcj_lat - lat_value;
        geoPoint.lng = gcj_lon - lng_value;
        return geoPoint;
    }


    public static GeoPoint wgs84ToGcj02(double wgs_lat, double wgs_lon) {
        GeoPoint gps = new GeoPoint();
        if (isOutOfChina(wgs_lat, wgs_lon)) {
            gps.lat = wgs_lat;
            gps.lng = wgs_lon;
            return gps;
        }

        // Offsets from 105°E, 35°N feed the transforms; at that point the sums are -100 for
        // latitude and 300 for longitude.
        double lng_value = wgs_lon - 105.0;
        double lat_value = wgs_lat - 35.0;
        double eachLatDistance = transformLatTotal(lng_value, lat_value);
        double eachLngDistance = transformLngTotal(lng_value, lat_value);

        double convertWgsLatValue = wgs_lat / 180.0 * Math.PI;

        double sinLatMagicValue = Math.sin(convertWgsLatValue);
        // 1 - e·sin²φ, shared by both radii of curvature below.
        double magicValue = 1 - eccentricity * sinLatMagicValue * sinLatMagicValue;
        double sqrtMagicValue = Math.sqrt(magicValue);
        // 计算纬度偏移量
        double fixedLatDistance = (1 - eccentricity) / sqrtMagicValue;
        // Meridian radius of curvature a(1-e)/W³ with W = sqrt(magicValue); dividing the latitude
        // sum by it and by π/180 gives the shift in degrees.
        double nextLatDistance = earthRadius / magicValue * fixedLatDistance;
        double realLat = (eachLatDistance * 180.0) / (nextLatDistance * Math.PI);
        // 计算经度偏移量
        double cosLat = Math.cos(convertWgsLatValue);
        // Radius of the parallel a·cosφ/W; the box keeps latitude under about 56°, so cosLat, and
        // with it this radius, is never 0 here.
        double nextLngDistance = earthRadius / sqrtMagicValue * cosLat;
        double realLng = (eachLngDistance * 180.0) / (nextLngDistance * Math.PI);
        // 加上偏移量
        gps.lat = wgs_lat + realLat;
        gps.lng = wgs_lon + realLng;
        return gps;
    }

    /**
     * 判断坐标点是否在中国范围之外
     *
     * @param lat 纬度
     * @param lng 经度
     * @return true 在范围之外
     */
    public static boolean isOutOfChina(double lat, double lng) {
        // 经度边界
        if (lng < minLng || lng > maxLng)
            return true;
        // 纬度边界
        if (lat < minLat || lat > maxLat)
            return true;
        // Reached only when both ranges hold. Example: (lat 25.03, lng 121.56) gives false, while
        // lng 139.0 is above 137.8347 and gives true.
        return false;
    }

    /**
     * Sum of the four latitude terms; wgs84ToGcj02 passes offsets from 105°E, 35°N, not raw
     * coordinates.
     */
    public static double transformLatTotal(double lng, double lat) {
        return transformLatBase(lng, lat) + transformLatSin6(lng, lat) + transformLatSin1(lng, lat) + transformLatSin160(lng, lat);
    }

    public static double transformLngTotal(double lng, double lat) {
        return transformLngBase(lng, lat) + transformLngSin6(lng, lat) + transformLngSin1(lng, lat) + transformLngSin150(lng, lat);
    }

    /**
     * Mutable lat/lng pair; each conversion returns a new instance.
     */
    public static class GeoPoint {
        public double lat; // 纬度
        public double lng; // 经度

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    /**
     * 判断是否属于台湾香港澳门
     *
     * @param geoEntity 地点
     * @return true 属于台湾香港澳门
     */
    public static boolean isTaiwanOrHkMacau(PoiBean geoEntity) {
        // A city match short-circuits before the address is read. Any exception, such as one from
        // a null geoEntity or from a null address reached after the city checks fail, is swallowed
        // and leaves the answer false.
        boolean isTaiwanData = false;

        try {
            // A null city is read as "null" and so matches no city; the address is still checked.
            if (isTaiwanCity(String.valueOf(geoEntity.getCity()))
                    || String.valueOf(geoEntity.getCity()).contains("香港")
                    || String.valueOf(geoEntity.getCity()).contains("澳门")
                    || geoEntity.getAddress().contains("香港")
                    || geoEntity.getAddress().contains("澳门")
            ) {

                isTaiwanData = true;
            }

        } catch (Exception ignored) {

        }
        return isTaiwanData;
    }

    public static boolean isTaiwanCity(String cityName) {
        // Substring test against each short name, so "台中市" matches "台中". A null cityName throws,
        // which isTaiwanOrHkMacau avoids with String.valueOf.
        for (String taiwanCity : taiwanCities) {
            if (cityName.contains(taiwanCity)) {
                return true;
            }

        }
        return false;
    }


}
