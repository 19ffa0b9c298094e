/*
 * Binds the hot-sticker grid, the no-data layout, the cycling banner pager and its dot RadioGroup
 * from a HotFragment's layout into the fragment's fields, and wires the retry button to the
 * fragment's retry method. Every id is required: the first one missing throws
 * IllegalStateException and leaves later fields unset. reset nulls the four stored views but
 * leaves the button's listener in place.
 */
package com.evlalor.jony.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.evlalor.jony.R;
import com.evlalor.jony.widget.CyclingViewPager;
import com.evlalor.jony.widget.NoDataLayout;

// Generated code from Butter Knife. Do not modify!
public class HotFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HotFragment target, Object source) {
    View view;
    // The grid uses the same id that FavorFragment$$ViewInjector looks up for its grid, so both
    // layouts must define it.
    view = finder.findById(source, R.id.id_stickynavlayout_innerscrollview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.id_stickynavlayout_innerscrollview + "' for field 'gridView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.gridView = (GridView) view;
    view = finder.findById(source, R.id.no_data_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.no_data_layout + "' for field 'no_data_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.noDataLayout = (NoDataLayout) view;
    view = finder.findById(source, R.id.vp_hot_banner);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.vp_hot_banner + "' for field 'hot_banner' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bannerPager = (CyclingViewPager) view;
    view = finder.findById(source, R.id.rg_banner_got);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.rg_banner_got + "' for field 'dot_group' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.dotGroup = (RadioGroup) view;
    // The button is looked up only to set its listener, which keeps a reference to target and
    // calls retry on each tap.
    view = finder.findById(source, R.id.btn_try_again);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.btn_try_again + "' for method 'btnTryAgain' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.retry();
        }
      });
  }

  public static void reset(HotFragment target) {
    target.gridView = null;
    target.noDataLayout = null;
    target.bannerPager = null;
    target.dotGroup = null;
  }
}
