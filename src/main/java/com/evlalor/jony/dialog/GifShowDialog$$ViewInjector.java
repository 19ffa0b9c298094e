/*
 * Binds the two views of a GifShowDialog by looking each id up in the source through the finder
 * and storing the result in the matching target field, and reset clears both fields. inject needs
 * the dialog's layout to be in place already, because a missing view throws IllegalStateException
 * naming the id and the field.
 */
package com.evlalor.jony.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evlalor.jony.R;

import pl.droidsonroids.gif.GifImageView;

public class GifShowDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final GifShowDialog target, Object source) {
        View view;
        view = finder.findById(source, R.id.iv_show_gif);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.iv_show_gif + "' for field 'gifView' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast assumes the layout declares this id as a GifImageView.
        target.gifView = (GifImageView) view;
        view = finder.findById(source, R.id.iv_pic_show);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + R.id.iv_pic_show + "' for field 'iv_pic_show' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.iv_pic_show = (ImageView) view;
    }

    /**
     * Nulling the fields drops the dialog's references to the views.
     */
    public static void reset(GifShowDialog target) {
        target.gifView = null;
        target.iv_pic_show = null;
    }
}
