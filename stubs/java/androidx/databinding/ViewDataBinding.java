/*
 * Stand-in for the data-binding runtime (androidx.databinding, not served on the registries here):
 * the base of every binding; it holds the root view of the layout that was bound.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
