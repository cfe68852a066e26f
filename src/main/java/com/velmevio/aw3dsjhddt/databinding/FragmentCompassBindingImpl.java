/*
 * Concrete subclass of FragmentCompassBinding that only passes the component and root view upward.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentCompassBindingImpl extends FragmentCompassBinding {
    public FragmentCompassBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
