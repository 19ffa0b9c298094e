/*
 * Binds the views of a favorites row's holder. inject takes the sticker image and the GIF
 * indicator from source into the holder, and throws IllegalStateException when either is missing.
 * reset clears both fields.
 */
package com.evlalor.jony.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evlalor.jony.R;

public class FavorStickerAdapter$ViewHolder$$ViewInjector {
    /**
     * Called from FavorStickerAdapter.getView only when a row is first inflated. Reused rows keep
     * their holder in the view tag.
     */
    public static void inject(ButterKnife.Finder finder, final FavorStickerAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findById(source, R.id.sticker_iv);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230744' for field 'image_cover' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.coverImage = (ImageView) view;
        view = finder.findById(source, R.id.iv_gif_indicator);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230745' for field 'indicator' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.gifIndicator = view;
    }

    public static void reset(FavorStickerAdapter.ViewHolder target) {
        target.coverImage = null;
        target.gifIndicator = null;
    }
}
