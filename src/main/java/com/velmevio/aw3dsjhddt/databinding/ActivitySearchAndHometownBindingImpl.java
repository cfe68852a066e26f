/*
 * Concrete binding for activity_search_and_hometown; it only forwards the component and root to
 * its base, which finds the views.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivitySearchAndHometownBindingImpl extends ActivitySearchAndHometownBinding {
    public ActivitySearchAndHometownBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
