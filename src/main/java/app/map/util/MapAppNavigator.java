/*
 * Checks which of three map apps are installed and hands a driving route to one of them. Each
 * install check goes through isPackageInstalled, which compares one package name against the full
 * list of installed packages. The Baidu route uses the Baidu SDK with the app's current place as
 * the start point. The other two build a view intent from a custom URI scheme and pass only the
 * destination. Each open method catches launch failures and shows a short toast instead of
 * throwing.
 */
package app.map.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.velmevio.aw3dsjhddt.base.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方地图导航帮助类
 *
 * 主要功能：
 * - 百度地图路线规划
 * - 高德地图路线规划
 * - 腾讯地图路线规划
 * - 检测地图应用安装状态
 */
public class MapAppNavigator {

    /**
     * 检测高德地图是否安装
     *
     * @param context 应用上下文
     * @return true 已安装
     */
    public static boolean isAutonaviInstalled(Context context) {
        return isPackageInstalled(context, "com.autonavi.minimap");
    }

    /**
     * 检测应用是否安装
     *
     * @param context 应用上下文
     * @param packageName 包名
     * @return true 已安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Builds the whole installed-package list on every call; the check is an exact,
        // case-sensitive name match, and a null list counts as nothing installed.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> installedAppList = pm.getInstalledPackages(0);
        List<String> packageNameList = new ArrayList<>();
        if (installedAppList != null) {
            for (int i = 0; i < installedAppList.size(); i++) {
                PackageInfo packageInfo = installedAppList.get(i);
                packageNameList.add(packageInfo.packageName);
            }
        }
        return packageNameList.contains(packageName);
    }

    /**
     * 检测百度地图是否安装
     *
     * @param context 应用上下文
     * @return true 已安装
     */
    public static boolean isBaiduMapInstalled(Context context) {
        return isPackageInstalled(context, "com.baidu.BaiduMap");
    }

    /**
     * 检测腾讯地图是否安装
     *
     * @param context 应用上下文
     * @return true 已安装
     */
    public static boolean isTencentMapInstalled(Context context) {
        return isPackageInstalled(context, "com.tencent.map");
    }

    /**
     * 使用百度地图打开路线规划
     *
     * @param context 应用上下文
     * @param point 目标位置
     * @param name 目标名称
     */
    public static void openBaiduRoute(Context context, LatLng point, String name) {
        // The start point is read from MyApplication.currentPoi, so it must be set before this
        // call; only the launch itself sits inside the try.
        RouteParaOption para = new RouteParaOption()
                .startPoint(new LatLng(MyApplication.currentPoi.getLatitude(), MyApplication.currentPoi.getLongitude()))
                .endName(name)
                .endPoint(point);
        try {
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, context);
        } catch (Exception e) {
            Toast.makeText(context, "请安装百度地图", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 使用高德地图打开路线规划
     *
     * @param context 应用上下文
     * @param point 目标位置
     * @param name 目标名称
     */
    public static void openAmapRoute(Context context, LatLng point, String name) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The destination name is URI-encoded, but lat and lng go in just as the LatLng holds
        // them, with no coordinate-system conversion.
        intent.setData(Uri.parse(
                "androidamap://route?sourceApplication=amap" +
                        "&dlat=" + point.latitude +
                        "&dlon=" + point.longitude +
                        "&dname=" + Uri.encode(name) +
                        "&dev=0&t=0"));
        try {
            // Starting the activity throws if no installed app handles the scheme, and that case
            // becomes the toast.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "未安装高德地图", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 使用腾讯地图打开路线规划
     *
     * @param context 应用上下文
     * @param point 目标位置
     * @param name 目标名称
     */
    public static void openTencentRoute(Context context, LatLng point, String name) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // tocoord is written latitude first, then longitude, separated by a comma.
            intent.setData(Uri.parse(
                    "qqmap://map/routeplan?type=drive" +
                            "&to=" + "我的目的地" +
                            "&tocoord=" + point.latitude + "," + point.longitude));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "未安装腾讯地图", Toast.LENGTH_SHORT).show();
        }
    }
}
