/*
 * Binds the favourites grid and its empty-state view from a FavorFragment's layout into the
 * fragment's fields, throwing IllegalStateException when either id is absent, and reset nulls both
 * again. inject must run before the fragment touches either field.
 */
package com.evlalor.jony.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evlalor.jony.R;
import com.evlalor.jony.widget.StickerGridView;

// Generated code from Butter Knife. Do not modify!
public class FavorFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, FavorFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.id_stickynavlayout_innerscrollview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.id_stickynavlayout_innerscrollview + "' for field 'gridView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.gridView = (StickerGridView) view;
    view = finder.findById(source, R.id.layout_empty);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.layout_empty + "' for field 'layout_empty' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Stored as a plain View since the fragment only switches its visibility.
    target.emptyView = view;
  }

  public static void reset(FavorFragment target) {
    target.gridView = null;
    target.emptyView = null;
  }
}
