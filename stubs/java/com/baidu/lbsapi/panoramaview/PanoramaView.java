/*
 * Stand-in for the Baidu panorama SDK (renderer; not served): a view that looks the point up through
 * the same stand-in server lookup as PanoramaRequest, shows the panorama's description as text and
 * calls its listener from the worker thread, as the SDK does.
 */
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.lbsapi.model.BaiduPanoData;

public class PanoramaView extends FrameLayout {

    public enum ImageDefinition { ImageDefinitionMiddle }

    private final TextView text;
    private PanoramaViewListener listener;
    private volatile boolean destroyed;

    public PanoramaView(Context context) {
        this(context, null);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(38, 50, 56));
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The stand-in shows the panorama's description, no images. */
    public void setPanoramaImageLevel(ImageDefinition level) {
    }

    public void setPanoramaViewListener(PanoramaViewListener listener) {
        this.listener = listener;
    }

    public void setPanorama(double lon, double lat) {
        PanoramaRequest.WORKER.execute(() -> {
            PanoramaViewListener l = listener;
            if (l != null && !destroyed) {
                l.onLoadPanoramaBegin();
            }
            BaiduPanoData data;
            try {
                data = PanoramaRequest.lookup(lon, lat);
            } catch (Exception e) {
                data = new BaiduPanoData(null, String.valueOf(e));
            }
            if (destroyed) {
                return;
            }
            if (data.hasStreetPano()) {
                final String shown = data.toString();
                post(() -> text.setText(shown));
                if (l != null) {
                    l.onLoadPanoramaEnd(shown);
                }
            } else if (l != null) {
                l.onLoadPanoramaError(data.toString());
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
