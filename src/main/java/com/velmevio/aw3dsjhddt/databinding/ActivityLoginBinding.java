/*
 * Base binding for activity_login. It finds the account and password inputs, the login button and
 * the register text by id once. LoginActivity reads all four: it prefills accountInput, takes both
 * inputs on a loginButton click and opens the register screen from registerText.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velmevio.aw3dsjhddt.R;

/** Binding of activity_login: the views its screen reads. */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    public final EditText accountInput;
    public final EditText passwordInput;
    public final Button loginButton;
    public final TextView registerText;

    protected ActivityLoginBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The ids et_account and et_password are shared with activity_register, whose binding
        // reads them the same way.
        accountInput = root.findViewById(R.id.et_account);
        passwordInput = root.findViewById(R.id.et_password);
        loginButton = root.findViewById(R.id.bt_login);
        registerText = root.findViewById(R.id.tv_register);
    }
}
