/*
 * A ViewPager whose swiping is off by default: both touch hooks pass events to ViewPager only
 * while scrollEnabled is true and otherwise return false, so swipes do not change pages.
 */
package com.evlalor.jony.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MainViewPager extends ViewPager {
    private boolean scrollEnabled = false;


    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing true restores normal ViewPager swiping.
     */
    public void setScrollEnabel(boolean isEnabled){
        this.scrollEnabled = isEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false means the pager never takes the gesture away from its children.
        boolean isIntercept = false;
        if (scrollEnabled) {
            isIntercept = super.onInterceptTouchEvent(event);
        }
        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false reports the event as not handled by the pager.
        boolean isEvent = false;
        if (scrollEnabled) {
            isEvent = super.onTouchEvent(event);
        }
        return isEvent;
    }
}
