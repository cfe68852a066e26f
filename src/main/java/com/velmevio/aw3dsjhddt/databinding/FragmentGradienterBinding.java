/*
 * Holds the level screen's custom view and its text view, found by id when the binding is built.
 * GradienterFragment updates both from the accelerometer.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.view.GradienterView;

/** Binding of fragment_gradienter: the views its screen reads. */
public abstract class FragmentGradienterBinding extends ViewDataBinding {
    /**
     * GradienterFragment passes two angles in degrees to setTilt on this view.
     */
    public final GradienterView gradienterView;
    public final TextView tiltText;

    protected FragmentGradienterBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        gradienterView = root.findViewById(R.id.gradienter_view);
        tiltText = root.findViewById(R.id.tilt_text);
    }
}
