/*
 * ListView adapter over its own list of saved search words. updateData replaces the list or
 * appends to it. Each row's delete view passes that row's word to OnSearchHistoryDeleteListener.
 * The adapter removes nothing itself, so dropping the word and refreshing the list are left to the
 * listener's owner.
 */
package com.velmevio.aw3dsjhddt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmevio.aw3dsjhddt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of saved search words, each with a delete button that tells the listener.
 */
public class SearchHistoryAdapter extends BaseAdapter {

    public interface OnSearchHistoryDeleteListener {
        void onSearchHistoryDelete(String word);
    }

    private final Context context;
    private final List<String> words = new ArrayList<>();
    private OnSearchHistoryDeleteListener onSearchHistoryDeleteListener;

    public SearchHistoryAdapter(Context context, List<String> words) {
        this.context = context;
        // replace is true, so the first list starts the rows, and a null list starts them empty.
        updateData(words, true);
    }

    public void setOnSearchHistoryDeleteListener(OnSearchHistoryDeleteListener listener) {
        onSearchHistoryDeleteListener = listener;
    }

    /** Replaces the rows (replace) or appends to them; null adds none. */
    public void updateData(List<String> list, boolean replace) {
        // For example, with rows [a, b], updateData([c], false) gives [a, b, c], and
        // updateData([c], true) gives [c].
        if (replace) {
            words.clear();
        }
        if (list != null) {
            words.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public String getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow row order, not the word.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        }
        String word = words.get(position);
        ((TextView) convertView.findViewById(R.id.tv_history_word)).setText(word);
        // A fresh click listener is set on every bind, so a recycled row reports the word it shows
        // now, not the one it was inflated for.
        convertView.findViewById(R.id.tv_history_delete).setOnClickListener(v -> {
            // The listener field is read at click time; with none set, the delete click does
            // nothing.
            if (onSearchHistoryDeleteListener != null) {
                onSearchHistoryDeleteListener.onSearchHistoryDelete(word);
            }
        });
        return convertView;
    }
}
