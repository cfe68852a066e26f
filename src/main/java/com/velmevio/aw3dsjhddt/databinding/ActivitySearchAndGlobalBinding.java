/*
 * Base binding for activity_search_and_global. It finds the ad container, the back image and the
 * search text by id once and passes 0 observable fields up.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velmevio.aw3dsjhddt.R;

/** Binding of activity_search_and_global: the views its screen reads. */
public abstract class ActivitySearchAndGlobalBinding extends ViewDataBinding {
    public final LinearLayout adContainer;
    public final ImageView backButton;
    public final TextView searchButton;
    protected ActivitySearchAndGlobalBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        adContainer = root.findViewById(R.id.ad_container);
        // The field names differ from the ids: backButton is the view with id img_back, and
        // searchButton is the view with id img_sreach.
        backButton = root.findViewById(R.id.img_back);
        searchButton = root.findViewById(R.id.img_sreach);
    }
}
