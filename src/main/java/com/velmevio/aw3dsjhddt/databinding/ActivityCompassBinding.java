/*
 * Base binding for activity_compass. It declares no observable fields and finds, once and by id,
 * the ad container, the compass and gradienter menu texts, the lock button and the ViewPager.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.velmevio.aw3dsjhddt.R;

/** Binding of activity_compass: the views its screen reads. */
public abstract class ActivityCompassBinding extends ViewDataBinding {
    public final LinearLayout adContainer;
    public final TextView compassMenu;
    public final TextView gradienterMenu;
    public final LinearLayout lockButton;
    /**
     * Typed as the androidx ViewPager, so the view with id view_pager in the layout must be that
     * class.
     */
    public final ViewPager viewPager;

    protected ActivityCompassBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // Each lookup runs once here; the fields are final, so a view replaced in the layout later
        // is not seen.
        adContainer = root.findViewById(R.id.ad_container);
        compassMenu = root.findViewById(R.id.compass_menu);
        gradienterMenu = root.findViewById(R.id.gradienter_menu);
        lockButton = root.findViewById(R.id.lock_button);
        viewPager = root.findViewById(R.id.view_pager);
    }
}
