/*
 * Lets a user long-press a sticker grid cell to show a preview in the shared GifShowWindow, then
 * slide across cells to move the preview until release or cancel closes it. After a long press,
 * dispatchTouchEvent stops parents from intercepting and passes each move to updateSelection,
 * which finds the cell under the finger. On pages other than 1 the preview is placed with offsetY:
 * the grid's screen Y minus the status bar height, captured from the first touch.
 */
package com.evlalor.jony.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.evlalor.jony.dialog.GifShowWindow;
import com.evlalor.jony.model.StickerItemModel;
import com.evlalor.jony.utils.ObjUtil;

public class StickerGridView extends GridView implements AdapterView.OnItemLongClickListener {

    /**
     * For example, a grid at raw Y 300px with a 75px status bar gives 225; a result of 0 is
     * recomputed on every touch.
     */
    private int offsetY;
    private ListAdapter adapter;
    private GifShowWindow gifWindow = GifShowWindow.getInstance();
    private boolean longPressing = false;
    private int curPage = 1;

    public StickerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnItemLongClickListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Set before showing so that the rest of this gesture takes the drag path in
        // dispatchTouchEvent.
        longPressing = true;

        if (!ObjUtil.isNull(adapter)) {
            if (curPage == 1) {
                gifWindow.show(view, position, (StickerItemModel) adapter.getItem(position));
            } else {
                gifWindow.showWithOffset(view, position, offsetY, (StickerItemModel) adapter.getItem(position));
            }
        }

        // Returning true consumes the long press, so no item click fires on release.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!longPressing) {
            if (offsetY == 0)
                offsetY = (int) (event.getRawY() - event.getY()) - getStatusBarHeight();

            return super.dispatchTouchEvent(event);
        }

        // Keeps a parent scroll container from taking the finger while the preview follows it.
        this.requestDisallowInterceptTouchEvent(true);

        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                longPressing = false;
                gifWindow.dismissAndReset();
                break;
            default:
                updateSelection(event);
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    private void updateSelection(MotionEvent event) {
        if (!ObjUtil.isNull(adapter)) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // pointToPosition returns INVALID_POSITION (-1) over spacing or outside any cell,
            // which closes the preview.
            int position = pointToPosition(x, y);

            if (position < 0) {
                gifWindow.dismissAndReset();
            } else {
                // Staying on the same cell keeps the current preview instead of rebuilding it on
                // every move event.
                if (position == gifWindow.getPosition())
                    return;

                gifWindow.dismissAndReset();

                // The child index is the adapter position minus the first visible position, e.g.
                // position 13 with first visible 8 is child 5.
                View view = getChildAt(position - getFirstVisiblePosition());
                if (curPage == 1) {
                    gifWindow.show(view, position, (StickerItemModel) adapter.getItem(position));
                } else {
                    gifWindow.showWithOffset(view, position, offsetY, (StickerItemModel) adapter.getItem(position));
                }
            }
        }

    }

    /**
     * Chooses between show and showWithOffset; 1 is the default.
     */
    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    // Falls back to 38px when the system dimension cannot be read
    public int getStatusBarHeight(){
        int statusBarHeight = 38;
        try {
            // Looks up the platform status_bar_height dimension by name; an id of 0 means it was
            // not found.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Throwable e) {
        }
        return statusBarHeight;
    }
}
