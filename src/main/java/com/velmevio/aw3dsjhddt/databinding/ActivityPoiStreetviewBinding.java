package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of activity_poi_streetview: its screen reads no view through it. */
public abstract class ActivityPoiStreetviewBinding extends ViewDataBinding {
    protected ActivityPoiStreetviewBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
