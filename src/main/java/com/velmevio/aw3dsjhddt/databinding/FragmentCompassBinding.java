/*
 * Holds the compass screen's dial view and its two text views, each found by id once when the
 * binding is built. CompassFragment writes the heading to the dial and reads it back to fill both
 * texts.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.view.CompassView;

/** Binding of fragment_compass: the views its screen reads. */
public abstract class FragmentCompassBinding extends ViewDataBinding {
    /**
     * A custom view type: the element with id compass_view must be a CompassView, which
     * CompassFragment drives through setDegree and getDegree.
     */
    public final CompassView compassView;
    public final TextView degreeText;
    public final TextView directionText;

    protected FragmentCompassBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        compassView = root.findViewById(R.id.compass_view);
        degreeText = root.findViewById(R.id.degree_text);
        directionText = root.findViewById(R.id.direction_text);
    }
}
