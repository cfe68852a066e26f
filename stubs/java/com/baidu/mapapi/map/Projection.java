/*
 * Stand-in for the Baidu map SDK (renderer; not served): turns points into screen pixels of the map
 * view and back, on a Web-Mercator plane of 256 * 2^zoom pixels centred on the camera.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private final View view;
    private final MapStatus status;

    Projection(View view, MapStatus status) {
        this.view = view;
        this.status = status;
    }

    private double size() {
        return 256 * Math.pow(2, status.zoom);
    }

    private static double x(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double y(LatLng p) {
        double s = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng p) {
        double size = size();
        return new Point((int) Math.round(view.getWidth() / 2.0 + (x(p) - x(status.target)) * size),
                (int) Math.round(view.getHeight() / 2.0 + (y(p) - y(status.target)) * size));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = size();
        double px = x(status.target) + (point.x - view.getWidth() / 2.0) / size;
        double py = y(status.target) + (point.y - view.getHeight() / 2.0) / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py))));
        return new LatLng(lat, px * 360 - 180);
    }
}
