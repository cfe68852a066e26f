/*
 * Base binding for activity_feedback. It finds the content and contact inputs and the submit
 * button by id once, in the constructor, and passes 0 observable fields to ViewDataBinding.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velmevio.aw3dsjhddt.R;

/** Binding of activity_feedback: the views its screen reads. */
public abstract class ActivityFeedbackBinding extends ViewDataBinding {
    public final EditText contentInput;
    public final EditText contactInput;
    public final Button submitButton;

    protected ActivityFeedbackBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The field names differ from the ids, for example contentInput is the view with id
        // et_content.
        contentInput = root.findViewById(R.id.et_content);
        contactInput = root.findViewById(R.id.et_contact);
        submitButton = root.findViewById(R.id.bt_submit);
    }
}
