/*
 * Pages through a fixed set of views copied from the constructor's argument; an empty argument
 * gives zero pages. Each page is the view itself: it is added to the container when instantiated
 * and removed when destroyed.
 */
package com.evlalor.jony.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evlalor.jony.utils.ObjUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * viewPage的适配器
 */
public class MPagerAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<>();

    public MPagerAdapter(List<View> views) {
        if (!ObjUtil.isEmpty(views)) {
            this.views.addAll(views);
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Comparing by identity works because instantiateItem returns the page view itself as the
        // key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view by position from the adapter's list, which matches the object the pager
        // passes back.
        container.removeView(views.get(position));
    }
}
