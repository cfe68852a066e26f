/*
 * ListView adapter over its own list of PoiBean. setData clears the list and refills it, and
 * addData appends to it. getView shows each name and, when showAddress is set, its address. Items
 * are copied by reference into the adapter's list, so later changes to the caller's list are not
 * seen. No method here calls notifyDataSetChanged.
 */
package com.velmevio.aw3dsjhddt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmevio.aw3dsjhddt.R;
import com.velmevio.aw3dsjhddt.ui.map.model.PoiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of found places: the name, and the address when showAddress is set.
 */
public class PoiResultAdapter extends BaseAdapter {

    /** Told when a place is picked as the start or the end of a route. */
    public interface OnSelectPoiListener {
        void setPoiStart(PoiBean poi);

        void setPoiEnd(PoiBean poi);
    }

    private final Context context;
    private final boolean showAddress;
    private final List<PoiBean> data = new ArrayList<>();
    private OnSelectPoiListener onSelectPoiListener;

    /**
     * setData is used here so the initial list goes through the same null check as later updates.
     */
    public PoiResultAdapter(Context context, List<PoiBean> data, boolean showAddress) {
        this.context = context;
        this.showAddress = showAddress;
        setData(data);
    }

    public void setOnSelectPoiListener(OnSelectPoiListener listener) {
        onSelectPoiListener = listener;
    }

    /**
     * With a null list, setData leaves the rows empty, while addData with null leaves them
     * unchanged.
     */
    public void setData(List<PoiBean> list) {
        data.clear();
        addData(list);
    }

    public void addData(List<PoiBean> list) {
        if (list != null) {
            data.addAll(list);
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it alter the rows.
     */
    public List<PoiBean> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PoiBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a new row is inflated, without attaching it to the
        // parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_poi, parent, false);
        }
        PoiBean poi = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_poi_name)).setText(poi.getName());
        TextView address = convertView.findViewById(R.id.tv_poi_address);
        address.setText(poi.getAddress());
        // showAddress is fixed for the adapter, so every row either shows its address or hides it.
        // The text is still set when the view is hidden.
        address.setVisibility(showAddress ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
