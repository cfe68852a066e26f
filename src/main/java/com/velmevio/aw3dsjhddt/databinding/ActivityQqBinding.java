/*
 * Base binding for activity_qq. It finds the ad container and the email text by id once and passes
 * 0 observable fields to ViewDataBinding.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velmevio.aw3dsjhddt.R;

/** Binding of activity_qq: the views its screen reads. */
public abstract class ActivityQqBinding extends ViewDataBinding {
    public final LinearLayout adContainer;
    public final TextView emailText;

    protected ActivityQqBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        adContainer = root.findViewById(R.id.ad_container);
        // emailText is the view with id email_text; both fields are final after this lookup.
        emailText = root.findViewById(R.id.email_text);
    }
}
