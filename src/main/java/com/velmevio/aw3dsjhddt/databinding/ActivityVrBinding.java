/*
 * Holds two views of the VR layout, an ad container and a text view used as a button, each found
 * by id once when the binding is built from the root.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velmevio.aw3dsjhddt.R;

/** Binding of activity_vr: the views its screen reads. */
public abstract class ActivityVrBinding extends ViewDataBinding {
    public final LinearLayout adContainer;
    public final TextView vrListButton;
    protected ActivityVrBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The element with id ad_container must be a LinearLayout here; a missing id leaves the
        // field null.
        adContainer = root.findViewById(R.id.ad_container);
        vrListButton = root.findViewById(R.id.vr_list_button);
    }
}
