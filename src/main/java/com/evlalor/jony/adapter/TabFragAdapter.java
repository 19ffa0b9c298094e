/*
 * Feeds a pager a fixed list of fragments, one page per entry, in list order; getCount and getItem
 * both read the same private list.
 */
package com.evlalor.jony.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFragAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public TabFragAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        // Copies the caller's fragments into this adapter's own list, so later changes to the
        // caller's list do not add or remove pages.
        this.fragments.clear();
        this.fragments.addAll(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions from 0 to getCount() - 1.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
