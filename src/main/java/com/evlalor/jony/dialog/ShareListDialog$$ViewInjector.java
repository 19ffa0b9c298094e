/*
 * Binds the share dialog's pager, sliding indicator dot, dot container and collect button,
 * throwing when any one is missing, and routes clicks on the collect button to collectSticker.
 * reset nulls all four fields, while the click listener stays on the button view.
 */
package com.evlalor.jony.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlalor.jony.R;

public class ShareListDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evlalor.jony.dialog.ShareListDialog target, Object source) {
    View view;
    view = finder.findById(source, R.id.viewPager);
    // Each required view fails fast with an IllegalStateException naming the field, instead of
    // leaving a null that would fail later on first use.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230733' for field 'viewPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.viewPager = (ViewPager) view;
    view = finder.findById(source, R.id.direct_dot_iv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230735' for field 'direct_dot' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.directDot = view;
    // The button is both stored and wired, so the dialog can set its text and enabled state while
    // its clicks reach collectSticker.
    view = finder.findById(source, R.id.btn_collect);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230736' for field 'btn_collect' and method 'collectSticker' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.collectButton = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.collectSticker();
        }
      });
    view = finder.findById(source, R.id.dot_content_ll);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230734' for field 'dot_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.dotLayout = (LinearLayout) view;
  }

  public static void reset(com.evlalor.jony.dialog.ShareListDialog target) {
    target.viewPager = null;
    target.directDot = null;
    target.collectButton = null;
    target.dotLayout = null;
  }
}
