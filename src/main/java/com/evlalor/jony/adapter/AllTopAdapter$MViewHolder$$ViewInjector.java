/*
 * Binds the views of an all-tab top row's holder. inject stores the sticker image and the GIF
 * indicator from source into the holder, and throws IllegalStateException if either id is absent.
 * reset sets both fields back to null.
 */
package com.evlalor.jony.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evlalor.jony.R;

public class AllTopAdapter$MViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AllTopAdapter.MViewHolder target, Object source) {
        View view;
        view = finder.findById(source, R.id.sticker_iv);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230744' for field 'imageView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.coverImage = (ImageView) view;
        view = finder.findById(source, R.id.iv_gif_indicator);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230745' for field 'iv_indicator' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The indicator is kept as a plain View because only its visibility is changed.
        target.gifIndicator = view;
    }

    public static void reset(AllTopAdapter.MViewHolder target) {
        target.coverImage = null;
        target.gifIndicator = null;
    }
}
