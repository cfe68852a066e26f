/*
 * Concrete subclass of FragmentGradienterBinding that only passes the data-binding component and
 * root view upward.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentGradienterBindingImpl extends FragmentGradienterBinding {
    public FragmentGradienterBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
