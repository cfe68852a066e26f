/*
 * Concrete subclass of FragmentPoiStreetViewBinding that only passes the data-binding component
 * and root view to its parent.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentPoiStreetViewBindingImpl extends FragmentPoiStreetViewBinding {
    public FragmentPoiStreetViewBindingImpl(DataBindingComponent component, View root) { super(component, root); }
}
