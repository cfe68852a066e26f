/*
 * Abstract RecyclerView adapter that keeps a list reference and counts its rows, leaving holder
 * creation and binding to subclasses.
 */
package com.velmevio.aw3dsjhddt.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 基础RecyclerView适配器，继承自RecyclerView.Adapter，用于展示列表数据。
 * @param <T> 数据项的类型
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {


    // RecyclerView数据列表
    private List<T> items;

    @Override
    public abstract void onBindViewHolder(ViewHolder holder, int position);
    /**
     * 创建新的ViewHolder。
     * @param parent 父View组
     * @param viewType 视图类型
     * @return 返回创建的ViewHolder
     */
    @Override
    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * A null list shows no rows.
     */
    @Override
    public int getItemCount() {return items == null ? 0 : items.size();}

    /**
     * 设置数据列表并刷新。
     * @param items 数据列表
     */
    public void setItems(List<T> items) {
        // Keeps the caller's list reference and redraws every row, so later changes to that list
        // show up only after another notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * ViewHolder类，用于保存视图引用。
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder(View itemView) { super(itemView);}
    }
}
