/*
 * Stand-in for the Baidu map SDK (renderer; not served): a view holding one BaiduMap. It paints the
 * map type as a plain colour with the markers and my-location icon at their places, calls the
 * loaded callback once it is laid out, pans on a drag and hands a tap on a marker to the listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loaded, dragging;
    private float downX, downY;
    private LatLng downTarget;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in draws no zoom controls of its own. */
    public void showZoomControls(boolean show) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded && getWidth() > 0 && getHeight() > 0) {
            loaded = true;
            post(() -> {
                if (map.loadedCallback != null) {
                    map.loadedCallback.onMapLoaded();
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int type = map.getMapType();
        canvas.drawColor(type == BaiduMap.MAP_TYPE_SATELLITE ? Color.rgb(46, 74, 47)
                : type == BaiduMap.MAP_TYPE_NORMAL ? Color.rgb(237, 234, 226) : Color.WHITE);
        Projection projection = map.getProjection();
        for (Marker marker : map.markers) {
            if (marker.options.icon != null && marker.options.position != null) {
                Bitmap icon = marker.options.icon.getBitmap(getContext());
                Point p = projection.toScreenLocation(marker.options.position);
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), paint);
            }
        }
        MyLocationData data = map.locationData;
        if (map.myLocationEnabled && data != null) {
            Point p = projection.toScreenLocation(new LatLng(data.latitude, data.longitude));
            MyLocationConfiguration config = map.locationConfiguration;
            if (config != null && config.customMarker != null) {
                Bitmap icon = config.customMarker.getBitmap(getContext());
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, paint);
            } else {
                paint.setColor(Color.rgb(30, 136, 229));
                canvas.drawCircle(p.x, p.y, 12, paint);
            }
        }
    }

    /**
     * Only a one-finger drag and a tap are handled; pinch and double-tap zoom, which the SDK map
     * supports, do nothing here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTarget = map.getMapStatus().target;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX, dy = event.getY() - downY;
                if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                // The SDK reports a drag's steps through onMapStatusChange as it goes; here moveTo
                // tells no listener, so the pan is reported once, when the finger lifts.
                if (dragging) {
                    map.moveTo(downTarget);
                    map.moveTo(map.getProjection().fromScreenLocation(
                            new Point(Math.round(getWidth() / 2f - dx), Math.round(getHeight() / 2f - dy))));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.finishGesture();
                } else {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void tap(float x, float y) {
        Projection projection = map.getProjection();
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            if (marker.options.icon == null || marker.options.position == null) {
                continue;
            }
            Bitmap icon = marker.options.icon.getBitmap(getContext());
            Point p = projection.toScreenLocation(marker.options.position);
            if (Math.abs(x - p.x) <= icon.getWidth() / 2f && y <= p.y && y >= p.y - icon.getHeight()) {
                if (map.markerClickListener != null) {
                    map.markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        performClick();
    }

    /**
     * Empty here, while the SDK map pauses and resumes its rendering with these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Only the listeners are dropped; the SDK's onDestroy also frees the map's renderer.
     */
    public void onDestroy() {
        map.setOnMapStatusChangeListener(null);
        map.loadedCallback = null;
        map.markerClickListener = null;
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
