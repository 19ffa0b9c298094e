/*
 * Binds the view holder's image field from a row view: inject finds the sticker image view in the
 * source or throws, and reset sets the field back to null.
 */
package com.evlalor.jony.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evlalor.jony.R;

public class StickerAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.evlalor.jony.adapter.StickerAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.sticker_iv);
    if (view == null) {
      // A missing view is treated as a layout error at bind time rather than being left as a null
      // field.
      throw new IllegalStateException("Required view with id '2131230744' for field 'image_cover' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imageCover = (ImageView) view;
  }

  public static void reset(com.evlalor.jony.adapter.StickerAdapter.ViewHolder target) {
    target.imageCover = null;
  }
}
