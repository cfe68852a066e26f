/*
 * Concrete street-view binding; it forwards the component and root, and its base finds no views.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityPoiStreetviewBindingImpl extends ActivityPoiStreetviewBinding {
    public ActivityPoiStreetviewBindingImpl(DataBindingComponent component, View root) { super(component, root); }
}
