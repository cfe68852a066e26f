/*
 * Holds the street-view fragment's eleven views, each found by id once when the binding is built
 * from the root. They are a Baidu MapView, image views, buttons, a relative layout, a linear
 * layout and text views for a place's name, address and map source. No variables are bound, so the
 * fragment sets every view itself.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.velmevio.aw3dsjhddt.R;

/** Binding of fragment_poi_street_view: the views its screen reads. */
public abstract class FragmentPoiStreetViewBinding extends ViewDataBinding {
    public final ImageView amapBackIv;
    public final RelativeLayout amapLayerRl;
    public final ImageView amapZoomInIv;
    public final ImageView amapZoomOutIv;
    public final Button btTips;
    public final TextView mapSourceTv;
    /**
     * A Baidu MapView; the binding only holds the reference, and its lifecycle calls are left to
     * the fragment.
     */
    public final MapView mapView;
    /**
     * Declared as a LinearLayout, so the element with id panas_tv must be a LinearLayout or a
     * subclass.
     */
    public final LinearLayout panasTv;
    public final TextView poiAddressTv;
    public final TextView poiNameTv;
    public final Button testLocateBt;

    protected FragmentPoiStreetViewBinding(DataBindingComponent component, View root) {
        // Zero observed fields: no data variables exist, so each view keeps what the fragment
        // writes to it.
        super(component, root, 0);
        amapBackIv = root.findViewById(R.id.amap_back_iv);
        amapLayerRl = root.findViewById(R.id.amap_layer_rl);
        amapZoomInIv = root.findViewById(R.id.amap_zoom_in_iv);
        amapZoomOutIv = root.findViewById(R.id.amap_zoom_out_iv);
        btTips = root.findViewById(R.id.bt_tips);
        mapSourceTv = root.findViewById(R.id.map_source_tv);
        mapView = root.findViewById(R.id.map_view);
        panasTv = root.findViewById(R.id.panas_tv);
        poiAddressTv = root.findViewById(R.id.poi_address_tv);
        poiNameTv = root.findViewById(R.id.poi_name_tv);
        testLocateBt = root.findViewById(R.id.test_locate_bt);
    }
}
