/*
 * Concrete subclass of ActivitySearchBinding that only passes the data-binding component and root
 * view to its parent constructor.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivitySearchBindingImpl extends ActivitySearchBinding {
    public ActivitySearchBindingImpl(DataBindingComponent component, View root) { super(component, root); }
}
