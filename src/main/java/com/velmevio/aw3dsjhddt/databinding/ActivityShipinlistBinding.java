/*
 * Holds the list screen's views as final fields, each found by id once when the binding is built
 * from the inflated root. The views are a text input with its toggle, clear and search controls
 * and their container, a SmartRefreshLayout, a RecyclerView and an ad container. The binding keeps
 * no variables, so it does no observing or rebinding of its own.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmevio.aw3dsjhddt.R;

/** Binding of activity_shipinlist: the views its screen reads. */
public abstract class ActivityShipinlistBinding extends ViewDataBinding {
    public final LinearLayout adContainer;
    public final ImageView clearButton;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final TextView searchButton;
    public final EditText searchInput;
    public final LinearLayout searchLayout;
    public final ImageView searchToggle;

    protected ActivityShipinlistBinding(DataBindingComponent component, View root) {
        // Zero observed fields: nothing here is watched for changes, and each view stays the one
        // found at construction.
        super(component, root, 0);
        adContainer = root.findViewById(R.id.ad_container);
        clearButton = root.findViewById(R.id.clear_button);
        recyclerView = root.findViewById(R.id.recycler_view);
        // findViewById is generic, so the cast happens at this assignment. The element with this
        // id must be a SmartRefreshLayout or a subclass, or construction throws
        // ClassCastException.
        refreshLayout = root.findViewById(R.id.refresh_layout);
        searchButton = root.findViewById(R.id.search_button);
        // EditText is the declared type, so the layout element must be an EditText or a subclass
        // for the binding to build.
        searchInput = root.findViewById(R.id.search_input);
        searchLayout = root.findViewById(R.id.search_layout);
        searchToggle = root.findViewById(R.id.search_toggle);
    }
}
