/*
 * Holds the three views of the share layout as final fields, each found by id once in the
 * constructor from the inflated root. Screens then read the views as fields instead of searching
 * the view tree again.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velmevio.aw3dsjhddt.R;

/** Binding of activity_share: the views its screen reads. */
public abstract class ActivityShareBinding extends ViewDataBinding {
    public final LinearLayout adContainer;
    public final ImageView qrCodeImage;
    public final Button shareButton;

    protected ActivityShareBinding(DataBindingComponent component, View root) {
        // The 0 tells ViewDataBinding that no observable fields are tracked, so this binding only
        // caches views.
        super(component, root, 0);
        // findViewById returns null when the layout lacks this id, and the final field then stays
        // null for the binding's life.
        adContainer = root.findViewById(R.id.ad_container);
        qrCodeImage = root.findViewById(R.id.qr_code_image);
        shareButton = root.findViewById(R.id.shareButton);
    }
}
