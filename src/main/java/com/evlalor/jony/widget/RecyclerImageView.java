/*
 * Clears its drawable whenever the view leaves the window, so a detached image view no longer
 * holds a reference to its image.
 */
package com.evlalor.jony.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecyclerImageView extends ImageView {


    public RecyclerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setImageDrawable(null);
    }
}
