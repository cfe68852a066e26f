/*
 * Concrete panorama binding; it only forwards the component and root to ActivityPanoramaBinding,
 * which finds no views.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityPanoramaBindingImpl extends ActivityPanoramaBinding {
    public ActivityPanoramaBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
