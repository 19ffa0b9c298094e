/*
 * Turns a ViewPager into an endless carousel that treats the first and last adapter pages as edge
 * copies. The internal listener hides those two pages from the outside listener, shifts every
 * reported position down by one, and jumps without animation to the matching middle page once a
 * scroll settles on an edge. Auto-scroll runs a Timer task every 2500 ms that sends the next index
 * to a Handler, which changes the page on the Handler's thread. Call setAutoScroll(true) before
 * setAdapter so the posted start-up runnable begins scrolling; touches pause scrolling and release
 * resumes it.
 */
package com.evlalor.jony.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.Timer;
import java.util.TimerTask;

public class CyclingViewPager extends ViewPager {
    /**
     * Adapter count including the two edge pages, read once in setAdapter; a later change in the
     * adapter's count is not seen here.
     */
    private int pageCount;
    private Timer timer;
    private Handler handler;
    /**
     * Current repeating task, or null when auto-scroll is stopped; startAutoScroll replaces any
     * previous one.
     */
    private TimerTask scrollTask;

    private OnPageChangeListener pageChangeListener = null;
    private boolean autoScroll = false;
    public CyclingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        timer = new Timer();
        // The Handler is bound to the looper of the thread that constructs it, so page changes
        // requested from the Timer thread run there; msg.what carries the wanted index.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int position = msg.what;
                // Past the last index, e.g. index 5 with pageCount 5, snap to page 1 without
                // animation instead of running off the end.
                if (position >= pageCount){
                    setCurrentItem(1, false);
                } else {
                    setCurrentItem(position);
                }
            }
        };

        super.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Edge copies are not reported, so the outside listener only sees real pages,
                // numbered from 0.
                if (position == 0 || position == pageCount - 1) {
                    return;
                }

                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position - 1);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                if (pageChangeListener != null) {
                    // The forwarded position is -1 while the scroll is over the leading edge page.
                    pageChangeListener.onPageScrolled(position - 1, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Example with pageCount 5, where real pages are 1 to 3: settling on 4 jumps to 1
                // and settling on 0 jumps to 3, both without animation.
                if (state == SCROLL_STATE_IDLE) {
                    if (getCurrentItem() == 0) {
                        setCurrentItem(pageCount - 2, false);
                    } else if (getCurrentItem() == pageCount - 1) {
                        setCurrentItem(1, false);
                    }
                }

                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asks parents such as a scrolling list not to take over the drag once this pager handles
        // it.
        this.requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!autoScroll) {
            return super.dispatchTouchEvent(ev);
        }

        // Pause while a finger is down, and start a fresh 2500 ms wait on release or cancel.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startAutoScroll();
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Only sets the flag; scrolling starts at the next setAdapter post or resumeAutoScroll.
     */
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);

        pageCount = adapter.getCount();
        // Posted so the jump to page 1, the first real page, runs after the adapter is attached
        // and the queued work ahead of it has run.
        post(new Runnable() {
            @Override
            public void run() {
                setCurrentItem(1);
                if (autoScroll) {
                    startAutoScroll();
                }
            }
        });
    }

    private synchronized void startAutoScroll() {
        // Cancelling first keeps a single task alive even when this is called twice.
        stopAutoScroll();

        scrollTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(getCurrentItem() + 1);
            }
        };
        // First tick after 2500 ms, then one every 2500 ms.
        timer.schedule(scrollTask, 2500, 2500);
    }

    public void stopAutoScroll() {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
            // purge removes the cancelled task from the Timer's queue; the Timer itself stays
            // usable.
            timer.purge();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
        // The Timer is kept so that resumeAutoScroll can restart scrolling after reattachment.
        if (timer != null) {
            timer.purge();
        }
    }

    public void destroy() {
        stopAutoScroll();
        // A cancelled Timer throws IllegalStateException on schedule, so no start or resume may
        // follow destroy.
        timer.cancel();
    }

    public void pauseAutoScroll() {
        stopAutoScroll();
    }

    public void resumeAutoScroll() {
        if (autoScroll && getAdapter() != null && getAdapter().getCount() > 0) {
            startAutoScroll();
        }
    }
}
