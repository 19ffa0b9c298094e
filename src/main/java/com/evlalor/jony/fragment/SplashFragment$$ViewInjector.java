/*
 * Binds the splash image into SplashFragment's splashView field, throwing IllegalStateException if
 * the id is missing, and reset nulls it again.
 */
package com.evlalor.jony.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evlalor.jony.R;

// Generated code from Butter Knife. Do not modify!
public class SplashFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SplashFragment target, Object source) {
    View view;
    view = finder.findById(source, R.id.iv_splash);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.iv_splash + "' for field 'scaleView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Stored as a plain View since only an animation is started on it.
    target.splashView = view;
  }

  public static void reset(SplashFragment target) {
    target.splashView = null;
  }
}
