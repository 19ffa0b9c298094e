/*
 * Binds the download prompt to its layout: inject stores the preview view in picShow and gives
 * both the download button and the content frame a click listener that calls downloadMico,
 * throwing if any of the three views is missing. reset clears only picShow; the listeners stay
 * attached to their views.
 */
package com.evlalor.jony.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.evlalor.jony.R;

public class DownLoadMicoDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evlalor.jony.dialog.DownLoadMicoDialog target, Object source) {
    View view;
    view = finder.findById(source, R.id.iv_download_mico);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230729' for field 'pic_show' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.picShow = view;
    view = finder.findById(source, R.id.btn_download_mico);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230730' for method 'downloadMico' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.downloadMico();
        }
      });
    // Tapping anywhere in the content frame starts the download just as the button does, so the
    // whole dialog body acts as one button.
    view = finder.findById(source, R.id.fl_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230728' for method 'downloadMico' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.downloadMico();
        }
      });
  }

  public static void reset(com.evlalor.jony.dialog.DownLoadMicoDialog target) {
    target.picShow = null;
  }
}
