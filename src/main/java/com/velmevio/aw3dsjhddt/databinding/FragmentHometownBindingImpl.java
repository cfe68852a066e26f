/*
 * Concrete subclass of FragmentHometownBinding that, like its parent, caches no views and only
 * passes component and root upward.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentHometownBindingImpl extends FragmentHometownBinding {
    public FragmentHometownBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
