/*
 * Concrete subclass of FragmentVrListBinding that caches no views and only passes component and
 * root upward.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentVrListBindingImpl extends FragmentVrListBinding {
    public FragmentVrListBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
