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

/** Binding of fragment_home: the views HomeFragment reads, under the short names it uses. */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    public final TextView b;
    public final DrawerLayout c;
    public final TextView d;
    public final LinearLayout f;
    public final TextView g;
    public final TextView h;
    public final ImageView i;
    public final TextView j;
    public final TextView k;
    public final MapView l;
    public final TextView m;
    public final TextView o;
    public final TextView p;
    public final TextView q;
    public final TextView r;
    public final LinearLayout s;
    public final TextView t;

    protected FragmentHomeBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        b = root.findViewById(R.id.bt_street);
        c = root.findViewById(R.id.drawer_layout);
        d = root.findViewById(R.id.bt_vr);
        f = root.findViewById(R.id.btn_find);
        g = root.findViewById(R.id.btn_location);
        h = root.findViewById(R.id.btn_map_layer);
        i = root.findViewById(R.id.iv_search_type);
        j = root.findViewById(R.id.btn_menu);
        k = root.findViewById(R.id.btn_minus);
        l = root.findViewById(R.id.map_view);
        m = root.findViewById(R.id.btn_orientation);
        o = root.findViewById(R.id.btn_plus);
        p = root.findViewById(R.id.tv_find);
        q = root.findViewById(R.id.tv_map_url);
        r = root.findViewById(R.id.tv_search_type);
        s = root.findViewById(R.id.btn_search);
        t = root.findViewById(R.id.iv_search);
    }
}
