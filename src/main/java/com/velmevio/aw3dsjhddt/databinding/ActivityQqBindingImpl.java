/*
 * Concrete binding for activity_qq; it only forwards the component and root to ActivityQqBinding.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityQqBindingImpl extends ActivityQqBinding {
    public ActivityQqBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
