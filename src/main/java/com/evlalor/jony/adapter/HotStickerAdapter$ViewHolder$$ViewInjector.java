/*
 * Binds the views of a hot-grid row's holder. inject stores the sticker image and the GIF
 * indicator from source, and throws IllegalStateException if either is absent. reset clears both.
 */
package com.evlalor.jony.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evlalor.jony.R;

public class HotStickerAdapter$ViewHolder$$ViewInjector {
    /**
     * Called from HotStickerAdapter.getView only for a newly inflated row.
     */
    public static void inject(ButterKnife.Finder finder, final HotStickerAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findById(source, R.id.sticker_iv);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230744' for field 'iv_sticker' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.stickerImage = (ImageView) view;
        view = finder.findById(source, R.id.iv_gif_indicator);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230745' for field 'iv_gif_indicator' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.gifIndicator = view;
    }

    public static void reset(HotStickerAdapter.ViewHolder target) {
        target.stickerImage = null;
        target.gifIndicator = null;
    }
}
