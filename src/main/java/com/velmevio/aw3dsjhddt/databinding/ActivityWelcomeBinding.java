/*
 * Holds the welcome layout's one view, its ad container, found by id once when the binding is
 * built.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velmevio.aw3dsjhddt.R;

/** Binding of activity_welcome: the views its screen reads. */
public abstract class ActivityWelcomeBinding extends ViewDataBinding {
    /**
     * Declared as a FrameLayout, unlike the LinearLayout ad containers of other bindings, so this
     * layout's ad_container element must be a FrameLayout.
     */
    public final FrameLayout adContainer;

    protected ActivityWelcomeBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        adContainer = root.findViewById(R.id.ad_container);
    }
}
