/*
 * Base binding for activity_register. It finds the account and password inputs and the register
 * button by id once. RegisterActivity reads the trimmed text of both inputs when registerButton is
 * clicked.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velmevio.aw3dsjhddt.R;

/** Binding of activity_register: the views its screen reads. */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
    public final EditText accountInput;
    public final EditText passwordInput;
    public final Button registerButton;

    protected ActivityRegisterBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // Same ids as activity_login, so both screens read their fields from et_account and
        // et_password.
        accountInput = root.findViewById(R.id.et_account);
        passwordInput = root.findViewById(R.id.et_password);
        registerButton = root.findViewById(R.id.bt_register);
    }
}
