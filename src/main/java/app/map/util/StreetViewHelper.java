/*
 * Builds place-suggestion URLs and the local Google street-view page URL, and opens a scenic
 * spot's street view. The two suggestion builders without Default in their names prefer a format
 * string from MapConfig.remoteConfig and fall back to a built-in Baidu URL; the Default variants
 * always use the built-in one. buildGoogleStreetUrl appends an optional panorama ID and the server
 * from getStreetViewServer, which checks the cached system config before the remote config.
 * openStreetView picks either that page or the spot's own URL, by open type.
 */
package app.map.util;

import android.content.Context;
import android.text.TextUtils;

import com.velmevio.aw3dsjhddt.ui.vr.VRWebActivity;
import com.yndu.net.CacheUtils;
import com.yndu.net.common.vo.OpenTypeEnum;
import com.yndu.net.common.vo.ScenicSpot;
import com.yndu.net.constants.SysConfigEnum;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import config.MapConfig;

/**
 * 街景视图辅助类
 *
 * <ul>
 *   <li>构建搜索建议URL（国内/海外）</li>
 *   <li>构建Google街景WebView URL</li>
 *   <li>获取街景服务器配置</li>
 * </ul>
 */
public class StreetViewHelper {

    /**
     * 构建百度地点建议URL，优先使用远程配置中的格式
     *
     * @param content 搜索内容
     * @param city 城市（默认全国）
     * @return 建议URL
     */
    public static String buildSuggestionUrl(String content, String city) {
        // The remote format receives content, then region, in %s order, and String.format ignores
        // extra arguments. content is inserted as given, so callers must URL-encode it; an empty
        // or null city becomes "全国".
        if (MapConfig.remoteConfig != null && !TextUtils.isEmpty(MapConfig.remoteConfig.suggestionUrl)) {
            return String.format(MapConfig.remoteConfig.suggestionUrl, content, TextUtils.isEmpty(city) ? "全国" : city);
        }
        return String.format("http://api.map.baidu.com/place/v2/suggestion?query=%s&region=%s&output=json&page_size=20&ak=YOUR_BAIDU_SUGGESTION_AK",
                content, TextUtils.isEmpty(city) ? "全国" : city);
    }

    /**
     * 构建默认百度地点建议URL
     *
     * @param content 搜索内容
     * @param city 城市（默认全国）
     * @return 建议URL
     */
    public static String buildDefaultSuggestionUrl(String content, String city) {
        return String.format("http://api.map.baidu.com/place/v2/suggestion?query=%s&region=%s&output=json&page_size=20&ak=YOUR_BAIDU_DEFAULT_AK",
                content, TextUtils.isEmpty(city) ? "全国" : city);
    }

    /**
     * 构建海外地点建议URL，优先使用远程配置中的格式
     *
     * @param content 搜索内容
     * @return 海外建议URL
     */
    public static String buildAbroadSuggestionUrl(String content) {
        // The remote abroad format takes one argument, the content.
        if (MapConfig.remoteConfig != null && !TextUtils.isEmpty(MapConfig.remoteConfig.abroadSuggestionUrl)) {
            return String.format(MapConfig.remoteConfig.abroadSuggestionUrl, content);
        }
        return String.format("http://api.map.baidu.com/place_abroad/v1/suggestion?query=%s&region=全球&output=json&ak=YOUR_BAIDU_ABROAD_AK",
                content);
    }

    /**
     * 构建默认海外地点建议URL
     *
     * @param content 搜索内容
     * @return 默认海外建议URL
     */
    public static String buildDefaultAbroadSuggestionUrl(String content) {
        return String.format("http://api.map.baidu.com/place_abroad/v1/suggestion?query=%s&region=全球&output=json&ak=YOUR_BAIDU_DEFAULT_AK",
                content);
    }

    /**
     * 获取街景服务器URL（URL编码）
     *
     * @return 编码后的服务器URL，为空时返回空字符串
     */
    public static String getStreetViewServer() {
        try {
            // The cached config wins over the remote config, and the value is URL-encoded because
            // it becomes a query parameter.
            if (!TextUtils.isEmpty(CacheUtils.getConfig(SysConfigEnum.MAPVR_STREETVIEW_SERVER))) {
                return URLEncoder.encode(CacheUtils.getConfig(SysConfigEnum.MAPVR_STREETVIEW_SERVER), "UTF-8");
            } else if (MapConfig.remoteConfig != null && !TextUtils.isEmpty(MapConfig.remoteConfig.streetViewServer)) {
                return URLEncoder.encode(MapConfig.remoteConfig.streetViewServer, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Also reached when neither source has a value.
        return "";
    }

    /**
     * 构建 Google 街景本地 HTML 页面 URL
     *
     * @param lat 纬度
     * @param lng 经度
     * @param panoId 可选的全景图ID
     * @return Google 街景 HTML 页面 URL
     */
    public static String buildGoogleStreetUrl(double lat, double lng, String panoId) {
        String url = "file:///android_asset/web/panorama/google.html?longitude=" + lng + "&latitude=" + lat;
        if (!TextUtils.isEmpty(panoId)) {
            // panoId is appended unencoded, while the server value is already encoded. Example:
            // lat 22.3, lng 114.1, panoId "abc" and server "a b" give
            // ...?longitude=114.1&latitude=22.3&panoId=abc&server=a+b.
            url = url + "&panoId=" + panoId;
        }
        String serverUrl = getStreetViewServer();
        if (!TextUtils.isEmpty(serverUrl)) {
            url = url + "&server=" + serverUrl;
        }
        return url;
    }

    /**
     * 根据景点开放类型打开对应的街景视图
     *
     * @param context 应用上下文
     * @param spot 景点对象
     */
    public static void openStreetView(Context context, ScenicSpot spot) {
        OpenTypeEnum openType = spot.getOpenType();
        // Compared by reference, so a null open type falls through to the last branch; every type
        // other than GOOGLE opens the spot's own URL.
        if (openType == OpenTypeEnum.GOOGLE) {
            String url = buildGoogleStreetUrl(spot.getLatitude(), spot.getLongitude(), spot.getPanoId());
            com.blankj.utilcode.util.LogUtils.d("GoogleStreetActivity url = ======" + url);
            VRWebActivity.start(context, url, spot.getTitle());
        } else if (openType == OpenTypeEnum.BAIDU) {
            VRWebActivity.start(context, spot.getUrl(), spot.getTitle());
        } else {
            VRWebActivity.start(context, spot.getUrl(), spot.getTitle());
        }
    }
}
