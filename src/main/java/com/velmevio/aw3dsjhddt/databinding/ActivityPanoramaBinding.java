package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of activity_panorama: its screen reads no views through it. */
public abstract class ActivityPanoramaBinding extends ViewDataBinding {
    protected ActivityPanoramaBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
