/*
 * Base binding for activity_pay. It declares no observable fields and finds twelve views by id
 * once: the agreement link, the close button, the price text, the RecyclerView, the general pay
 * button, and for each of the two payment options its container, icon and own pay button, plus the
 * divider between the options. Here the ids match the field names.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velmevio.aw3dsjhddt.R;

/** Binding of activity_pay: the views its screen reads. */
public abstract class ActivityPayBinding extends ViewDataBinding {
    public final TextView agreementLink;
    public final ImageView alipayIcon;
    public final LinearLayout alipayOption;
    public final Button alipayPayButton;
    public final TextView closeButton;
    public final Button payButton;
    /**
     * Typed as plain View, so the view with this id can be of any view class.
     */
    public final View payTypeDivider;
    public final TextView priceAverageText;
    public final RecyclerView recyclerView;
    public final ImageView wxIcon;
    public final LinearLayout wxOption;
    public final Button wxPayButton;
    protected ActivityPayBinding(DataBindingComponent component, View root) {
        // The 0 passed up means no fields are observed, so the views change only when the screen
        // sets them.
        super(component, root, 0);
        agreementLink = root.findViewById(R.id.agreementLink);
        alipayIcon = root.findViewById(R.id.alipayIcon);
        alipayOption = root.findViewById(R.id.alipayOption);
        alipayPayButton = root.findViewById(R.id.alipayPayButton);
        closeButton = root.findViewById(R.id.closeButton);
        payButton = root.findViewById(R.id.payButton);
        payTypeDivider = root.findViewById(R.id.payTypeDivider);
        priceAverageText = root.findViewById(R.id.priceAverageText);
        recyclerView = root.findViewById(R.id.recyclerView);
        wxIcon = root.findViewById(R.id.wxIcon);
        wxOption = root.findViewById(R.id.wxOption);
        wxPayButton = root.findViewById(R.id.wxPayButton);
    }
}
