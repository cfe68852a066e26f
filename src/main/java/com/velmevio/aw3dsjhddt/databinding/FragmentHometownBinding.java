package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of fragment_hometown: the fragment finds its views by id, so it holds none. */
public abstract class FragmentHometownBinding extends ViewDataBinding {
    protected FragmentHometownBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
