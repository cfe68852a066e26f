/*
 * Pager adapter that serves a fixed list of fragments by position; the page count is the list
 * size.
 */
package com.velmevio.aw3dsjhddt.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MenuAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;

    /**
     * The list must not be null, since getCount reads its size directly.
     */
    public MenuAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
