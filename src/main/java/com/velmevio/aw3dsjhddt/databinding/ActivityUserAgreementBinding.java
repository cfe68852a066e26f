/*
 * Holds the one text view of the agreement layout, found by id once when the binding is built.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velmevio.aw3dsjhddt.R;

/** Binding of activity_user_agreement: the views its screen reads. */
public abstract class ActivityUserAgreementBinding extends ViewDataBinding {
    public final TextView contentText;

    protected ActivityUserAgreementBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The field name and the layout id differ; the lookup uses tv_content, so renaming the
        // field leaves the layout untouched.
        contentText = root.findViewById(R.id.tv_content);
    }
}
