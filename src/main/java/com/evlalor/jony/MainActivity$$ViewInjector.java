/*
 * Binds MainActivity's views. inject looks up each required view in source through the finder and
 * throws IllegalStateException if one is absent. It stores the drawer and the tab group in the
 * activity's fields, and wires four clickable views to the activity's drawer, app-link, rating and
 * share methods. reset clears the two stored fields, while the click listeners stay on their
 * views.
 */
package com.evlalor.jony;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector {
    /**
     * Runs when BaseActivity.setContentView calls ButterKnife.inject. The lookups run in order, so
     * the first missing view stops the rest, and any fields assigned before it stay assigned.
     */
    public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
        View view;
        view = finder.findById(source, R.id.main_layout);
        // Every binding here is required, so a layout lacking the id fails at once instead of
        // leaving a null field to fail later.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230726' for field 'drawerLayout' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.drawerLayout = (DrawerLayout) view;
        view = finder.findById(source, R.id.id_stickynavlayout_indicator);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230721' for field 'tabGroup' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.tabGroup = (RadioGroup) view;
        view = finder.findById(source, R.id.btn_show_menu);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230759' for method 'showMenu' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The listener captures target, so each click calls into the activity instance that was
        // injected.
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.openDrawer();
                    }
                }
        );
        view = finder.findById(source, R.id.ll_download_mico);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230754' for method 'downLoadPartner' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.shareAppLink();
                    }
                }
        );
        view = finder.findById(source, R.id.ll_giveus_comment);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230755' for method 'giveComment' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.rateApp();
                    }
                }
        );
        view = finder.findById(source, R.id.ll_share_us);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230756' for method 'shareUs' was not found. If this view is optional add '@Optional' annotation.");
        }
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.shareText();
                    }
                }
        );
    }

    /**
     * Only the field bindings are undone; the listeners set by inject remain on their views.
     */
    public static void reset(MainActivity target) {
        target.drawerLayout = null;
        target.tabGroup = null;
    }
}
