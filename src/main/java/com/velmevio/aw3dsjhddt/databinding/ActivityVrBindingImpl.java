/*
 * Concrete subclass of ActivityVrBinding that only passes the component and root view upward.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityVrBindingImpl extends ActivityVrBinding {
    public ActivityVrBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
