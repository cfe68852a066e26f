/*
 * Base binding for activity_search. It finds thirteen views by id once, in the constructor: the
 * search input with its clear, delete and return images, the area button, layout and text, the
 * history list with its container, the clear-history and empty-history texts, the result list and
 * the search text. Field names are the camel-case form of the ids.
 */
package com.velmevio.aw3dsjhddt.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.view.LoadMoreListView;

/** Binding of activity_search: the views its screen reads. */
public abstract class ActivitySearchBinding extends ViewDataBinding {
    public final LinearLayout btnArea;
    public final EditText etSearch;
    public final ImageView ivClear;
    public final ImageView ivDelete;
    public final ImageView ivReturn;
    public final LinearLayout layoutArea;
    public final ListView lvHistory;
    /**
     * Typed as the app's LoadMoreListView, so the view with id lv_result in the layout must be
     * that class.
     */
    public final LoadMoreListView lvResult;
    public final RelativeLayout rlHistory;
    public final TextView tvArea;
    public final TextView tvClearHistory;
    public final TextView tvNoHistory;
    public final TextView tvSearch;

    protected ActivitySearchBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        btnArea = root.findViewById(R.id.btn_area);
        etSearch = root.findViewById(R.id.et_search);
        ivClear = root.findViewById(R.id.iv_clear);
        ivDelete = root.findViewById(R.id.iv_delete);
        ivReturn = root.findViewById(R.id.iv_return);
        layoutArea = root.findViewById(R.id.layout_area);
        // lvHistory is a plain ListView, so a SearchHistoryAdapter fits it.
        lvHistory = root.findViewById(R.id.lv_history);
        lvResult = root.findViewById(R.id.lv_result);
        // rlHistory is the container of the history part, while tvNoHistory and tvClearHistory are
        // separate fields.
        rlHistory = root.findViewById(R.id.rl_history);
        tvArea = root.findViewById(R.id.tv_area);
        tvClearHistory = root.findViewById(R.id.tv_clear_history);
        tvNoHistory = root.findViewById(R.id.tv_no_history);
        tvSearch = root.findViewById(R.id.tv_search);
    }
}
