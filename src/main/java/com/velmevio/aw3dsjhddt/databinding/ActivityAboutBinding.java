/*
 * Base binding for activity_about. It passes 0 observable fields up to ViewDataBinding, then looks
 * up the app icon, app name and version views by id once. The fields are final, so each keeps the
 * view found in the constructor.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velmevio.aw3dsjhddt.R;

/** Binding of activity_about: the views its screen reads. */
public abstract class ActivityAboutBinding extends ViewDataBinding {
    public final ImageView appIcon;
    public final TextView appName;
    public final TextView versionText;

    protected ActivityAboutBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // findViewById searches the whole root, so each id must be in activity_about or the field
        // stays null.
        appIcon = root.findViewById(R.id.iv_app_icon);
        appName = root.findViewById(R.id.tv_app_name);
        versionText = root.findViewById(R.id.tv_version);
    }
}
