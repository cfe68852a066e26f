/*
 * Holds the home fragment's seventeen views as final fields, each found by id once when the
 * binding is built from the inflated root. They are a DrawerLayout, a Baidu MapView, and text,
 * image and layout views that act as map controls and search entries. The binding keeps no
 * variables, so the fragment reads and sets these views itself.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.baidu.mapapi.map.MapView;
import com.velmevio.aw3dsjhddt.R;

/** Binding of fragment_home: the views HomeFragment reads. */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    public final TextView btStreet;
    /**
     * Typed as the AndroidX DrawerLayout, so the element with id drawer_layout must be that class
     * or a subclass.
     */
    public final DrawerLayout drawerLayout;
    public final TextView btVr;
    public final LinearLayout btnFind;
    public final TextView btnLocation;
    public final TextView btnMapLayer;
    public final ImageView ivSearchType;
    public final TextView btnMenu;
    public final TextView btnMinus;
    /**
     * A Baidu MapView. Holding a field here does not forward lifecycle calls; whoever owns the
     * binding has to drive the map view itself.
     */
    public final MapView mapView;
    public final TextView btnOrientation;
    public final TextView btnPlus;
    public final TextView tvFind;
    public final TextView tvMapUrl;
    public final TextView tvSearchType;
    public final LinearLayout btnSearch;
    /**
     * Declared as a TextView, so the element with id iv_search must be a TextView or a subclass,
     * or the assignment throws ClassCastException.
     */
    public final TextView ivSearch;

    protected FragmentHomeBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        btStreet = root.findViewById(R.id.bt_street);
        drawerLayout = root.findViewById(R.id.drawer_layout);
        btVr = root.findViewById(R.id.bt_vr);
        btnFind = root.findViewById(R.id.btn_find);
        btnLocation = root.findViewById(R.id.btn_location);
        btnMapLayer = root.findViewById(R.id.btn_map_layer);
        // Unlike the iv_search field below, this field is an ImageView, so the two elements have
        // different required types.
        ivSearchType = root.findViewById(R.id.iv_search_type);
        btnMenu = root.findViewById(R.id.btn_menu);
        btnMinus = root.findViewById(R.id.btn_minus);
        mapView = root.findViewById(R.id.map_view);
        btnOrientation = root.findViewById(R.id.btn_orientation);
        btnPlus = root.findViewById(R.id.btn_plus);
        tvFind = root.findViewById(R.id.tv_find);
        tvMapUrl = root.findViewById(R.id.tv_map_url);
        tvSearchType = root.findViewById(R.id.tv_search_type);
        btnSearch = root.findViewById(R.id.btn_search);
        ivSearch = root.findViewById(R.id.iv_search);
    }
}
