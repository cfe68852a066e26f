/*
 * Concrete subclass of ItemZbvideoBinding that only passes the component and root view upward.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemZbvideoBindingImpl extends ItemZbvideoBinding {
    public ItemZbvideoBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
