/*
 * Concrete subclass of ActivityShipinplayerBinding that only passes the data-binding component and
 * root view to its parent.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityShipinplayerBindingImpl extends ActivityShipinplayerBinding {
    public ActivityShipinplayerBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
