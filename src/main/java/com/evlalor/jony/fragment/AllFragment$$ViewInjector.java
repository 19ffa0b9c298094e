/*
 * Looks up each required view of an AllFragment's layout by id, casts it into the matching
 * package-private field of the fragment, and wires the retry button to the fragment's retry
 * method; reset clears those fields again. inject must run after the layout is inflated and before
 * the fragment reads any of these fields. A missing id stops binding with an IllegalStateException
 * instead of leaving a field null.
 */
package com.evlalor.jony.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evlalor.jony.R;
import com.evlalor.jony.widget.NoDataLayout;

// Generated code from Butter Knife. Do not modify!
public class AllFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AllFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.all_sticker_lsit);
    // Each lookup fails fast: the first missing id throws, so any field bound after it stays
    // unset.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.all_sticker_lsit + "' for field 'all_sticker_lsit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.stickerList = (RecyclerView) view;
    view = finder.findById(source, R.id.vp_all_sticker);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.vp_all_sticker + "' for field 'viewPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.viewPager = (ViewPager) view;
    view = finder.findById(source, R.id.no_data_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.no_data_layout + "' for field 'no_data_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.noDataLayout = (NoDataLayout) view;
    // The retry button is never stored; only a click listener is set on it, which holds the target
    // and calls retry on every tap.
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

  /**
   * Clears only the three stored views; the listener set on the retry button stays on that view.
   */
  public static void reset(AllFragment target) {
    target.stickerList = null;
    target.viewPager = null;
    target.noDataLayout = null;
  }
}
