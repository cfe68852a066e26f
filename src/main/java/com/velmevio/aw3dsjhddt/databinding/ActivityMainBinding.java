package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of activity_main: its screen reads no views through it. */
public abstract class ActivityMainBinding extends ViewDataBinding {
    protected ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
