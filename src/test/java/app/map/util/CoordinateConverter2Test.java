/*
 * Checks the converter against a reference GCJ-to-BD formula: round trips through WGS-84, GCJ-02
 * and BD-09 stay within set tolerances, points outside China come back unchanged, and place names
 * and addresses are classed as Taiwan, Hong Kong or Macau.
 */
package app.map.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velmevio.aw3dsjhddt.ui.map.model.PoiBean;

import org.junit.Test;

/** BD-09 / GCJ-02 / WGS-84 conversions and the Taiwan / Hong Kong / Macau test. */
public class CoordinateConverter2Test {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    /** About one metre in degrees. */
    private static final double METRE = 1e-5;

    /** GCJ-02 to BD-09 as Baidu defines it. */
    private static double[] gcjToBd(double lat, double lng) {
        // Adds small latitude- and longitude-dependent wobbles to radius and angle, then shifts by
        // 0.006 in latitude and 0.0065 in longitude.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        // Returns latitude first, the order bd09ToGcj02 and bd09ToWgs84 take.
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    @Test
    public void roundTripsStayWithinAFewMetres() {
        // Four latitude/longitude pairs, each inside the area the converter shifts; the check
        // below needs their summed shift above 0.001 degrees.
        double[][] points = {{39.9075, 116.39723}, {31.2304, 121.4737}, {22.2783, 114.1747}, {25.0330, 121.5654}};
        for (double[] p : points) {
            CoordinateConverter2.GeoPoint gcj = CoordinateConverter2.wgs84ToGcj02(p[0], p[1]);
            // GCJ-02 moves a point in China by some hundred metres
            assertTrue(Math.abs(gcj.getLat() - p[0]) + Math.abs(gcj.getLng() - p[1]) > 100 * METRE);
            CoordinateConverter2.GeoPoint wgs = CoordinateConverter2.gcj02ToWgs84(gcj.getLat(), gcj.getLng());
            // the one-step inverse is off by at most a few metres
            assertEquals(p[0], wgs.getLat(), 3 * METRE);
            assertEquals(p[1], wgs.getLng(), 3 * METRE);

            double[] bd = gcjToBd(gcj.getLat(), gcj.getLng());
            CoordinateConverter2.GeoPoint back = CoordinateConverter2.bd09ToGcj02(bd[0], bd[1]);
            // Undoing the reference formula must land within half a metre of the GCJ-02 point,
            // much tighter than the WGS-84 inverse.
            assertEquals(gcj.getLat(), back.getLat(), METRE / 2);
            assertEquals(gcj.getLng(), back.getLng(), METRE / 2);
            // The two-step BD-09 to WGS-84 path may add both errors but must still stay within
            // three metres.
            CoordinateConverter2.GeoPoint wgsFromBd = CoordinateConverter2.bd09ToWgs84(bd[0], bd[1]);
            assertEquals(p[0], wgsFromBd.getLat(), 3 * METRE);
            assertEquals(p[1], wgsFromBd.getLng(), 3 * METRE);
        }
    }

    @Test
    public void pointsOutsideChinaAreNotShifted() {
        assertTrue(CoordinateConverter2.isOutOfChina(48.85837, 2.294481));
        CoordinateConverter2.GeoPoint paris = CoordinateConverter2.wgs84ToGcj02(48.85837, 2.294481);
        // Zero tolerance: a point outside China must come back bit for bit unchanged.
        assertEquals(48.85837, paris.getLat(), 0);
        assertEquals(2.294481, paris.getLng(), 0);
        assertFalse(CoordinateConverter2.isOutOfChina(39.9, 116.4));
    }

    @Test
    public void taiwanHongKongAndMacauAreRecognised() {
        assertTrue(CoordinateConverter2.isTaiwanCity("高雄市"));
        assertFalse(CoordinateConverter2.isTaiwanCity("北京市"));
        assertTrue(CoordinateConverter2.isTaiwanOrHkMacau(poi("台北市", "信义区")));
        assertTrue(CoordinateConverter2.isTaiwanOrHkMacau(poi("香港特别行政区", "中环")));
        assertTrue(CoordinateConverter2.isTaiwanOrHkMacau(poi("", "澳门半岛")));
        assertFalse(CoordinateConverter2.isTaiwanOrHkMacau(poi("北京市", "东城区")));
        // a place without a city is judged by its address
        assertTrue(CoordinateConverter2.isTaiwanOrHkMacau(poi(null, "香港")));
    }

    private static PoiBean poi(String city, String address) {
        // Only city and address vary; the other constructor values are the same for every test
        // place.
        return new PoiBean("p", address, city, 0, 0, true);
    }
}
