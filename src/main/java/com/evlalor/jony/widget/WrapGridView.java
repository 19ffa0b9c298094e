/*
 * A four-column, transparent, non-scrolling GridView meant for nesting inside scrolling parents.
 * It measures its height to fit every row.
 */
package com.evlalor.jony.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class WrapGridView extends GridView {

    public WrapGridView(Context context) {
        super(context);
        setNumColumns(4);
        setCacheColorHint(Color.TRANSPARENT);
        setBackgroundColor(Color.TRANSPARENT);
        //去掉选中时的背景框
        setSelector(android.R.color.transparent);
        setVerticalSpacing(0);
    }

    /**
     * 设置不滚动，高度随内容展开
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // AT_MOST with Integer.MAX_VALUE >> 2 lets GridView take as much height as its rows need.
        // The shift keeps the size inside the bits a MeasureSpec keeps for size, since the top two
        // bits hold the mode.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST );
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
