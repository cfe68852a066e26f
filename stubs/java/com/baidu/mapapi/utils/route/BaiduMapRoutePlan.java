/*
 * Stand-in for the Baidu map SDK's route utilities (not served): opens the Baidu map app's driving
 * route with the app's public URI scheme, and fails when no installed app takes it.
 */
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapRoutePlan {

    public static boolean openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?mode=driving&coord_type=bd09ll");
        if (option.startPoint != null) {
            uri.append("&origin=").append(option.startPoint.latitude).append(',').append(option.startPoint.longitude);
        }
        uri.append("&destination=");
        if (option.endName != null) {
            uri.append("name:").append(Uri.encode(option.endName)).append('|');
        }
        if (option.endPoint != null) {
            uri.append("latlng:").append(option.endPoint.latitude).append(',').append(option.endPoint.longitude);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        intent.setPackage("com.baidu.BaiduMap");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new IllegalStateException("Baidu map app is not installed");
        }
        context.startActivity(intent);
        return true;
    }
}
