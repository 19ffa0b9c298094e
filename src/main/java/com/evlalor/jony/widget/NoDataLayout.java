/*
 * Switches between two children, content first and empty state second, or hides the whole layout.
 * It needs at least two children, since getChildAt returns null for a missing index.
 */
package com.evlalor.jony.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NoDataLayout extends FrameLayout{
    public NoDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent(){
        setVisibility(VISIBLE);
        getChildAt(0).setVisibility(VISIBLE);
        getChildAt(1).setVisibility(GONE);
    }

    public void showEmpty(){
        setVisibility(VISIBLE);
        getChildAt(0).setVisibility(GONE);
        getChildAt(1).setVisibility(VISIBLE);
    }

    public void hide(){
        setVisibility(GONE);
    }
}
