/*
 * Concrete subclass of ActivityShipinlistBinding that only passes the data-binding component and
 * root view to its parent.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityShipinlistBindingImpl extends ActivityShipinlistBinding {
    public ActivityShipinlistBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
