package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of fragment_vista: the fragment finds its views by id, so it holds none. */
public abstract class FragmentVistaBinding extends ViewDataBinding {
    protected FragmentVistaBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
