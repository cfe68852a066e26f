/*
 * Concrete subclass of ActivityUserAgreementBinding that only passes the data-binding component
 * and root view to its parent.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityUserAgreementBindingImpl extends ActivityUserAgreementBinding {
    public ActivityUserAgreementBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
