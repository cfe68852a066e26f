/*
 * Holds the three views of one video list row, a thumbnail and two text views, found by id when
 * the binding is built. It also offers a static inflate, so an adapter gets the row's view and its
 * binding in one call.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velmevio.aw3dsjhddt.R;

/** Binding of item_zbvideo: the views its screen reads. */
public abstract class ItemZbvideoBinding extends ViewDataBinding {
    public final ImageView ivThumb;
    public final TextView tvTitle;
    public final TextView vipTag;

    protected ItemZbvideoBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        ivThumb = root.findViewById(R.id.iv_thumb);
        tvTitle = root.findViewById(R.id.tv_title);
        vipTag = root.findViewById(R.id.vip_tag);
    }

    /**
     * Delegates to DataBindingUtil.inflate with item_zbvideo, which builds the binding registered
     * for that layout. With attachToRoot false, root only supplies layout params, as RecyclerView
     * adapters require.
     */
    public static ItemZbvideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_zbvideo, root, attachToRoot);
    }
}
