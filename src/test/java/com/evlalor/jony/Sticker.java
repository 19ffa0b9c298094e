package com.evlalor.jony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;

import com.evlalor.jony.dialog.ShareListDialog;
import com.evlalor.jony.widget.StickerGridView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import stickerserver.StickerServer;

/** Test helper: the stub sticker server, waiting on the app's background work, and its start. */
public class Sticker {
    public static StickerServer server;

    public static void serve() throws IOException {
        if (server == null) {
            server = new StickerServer(StickerServer.FILES);
            server.usePrefixes();
        }
    }

    /**
     * Runs the main looper, frames included, until the condition holds; network and decoding run
     * on other threads.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Runs frames until a smooth scroll is over: a pager or drawer moves when drawn, as on a screen. */
    public static void settle(View view) {
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.computeScroll();
        }
    }

    /** Starts MainActivity and lets the splash animation run out. */
    public static ActivityController<MainActivity> start() throws Exception {
        serve();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return controller;
    }

    public static File stored(String path) {
        return new File(Constance.stickerDir, Constance.encodeFileName(path));
    }

    /** Installs a package on the host; with share set, one of its activities takes shared images. */
    public static void install(String packageName, boolean share) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        if (share) {
            ComponentName component = new ComponentName(packageName, packageName + ".Share");
            packageManager.addActivityIfNotPresent(component);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "image/*");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            packageManager.addIntentFilterForActivity(component, filter);
        }
    }

    /** Shows the All tab's page of a package and waits for its two stickers. */
    public static StickerGridView page(MainActivity activity, final int index) throws Exception {
        ((RadioButton) activity.findViewById(R.id.rb_all)).setChecked(true);
        final ViewPager pages = (ViewPager) activity.findViewById(R.id.vp_all_sticker);
        await(() -> pages.getAdapter() != null);
        pages.setCurrentItem(index, false);
        final Fragment page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(index);
        await(() -> page.getView() != null && ((GridView) page.getView()).getChildCount() == 2);
        return (StickerGridView) page.getView();
    }

    /** Taps a sticker and returns the screen it starts. */
    public static Intent tap(Activity activity, GridView grid, int position) throws Exception {
        grid.performItemClick(grid.getChildAt(position), position, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static ActivityController<ShareListDialog> sheet(Intent intent) {
        assertEquals(ShareListDialog.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ShareListDialog.class, intent).setup();
    }

    /** The share targets on a page of the sheet. */
    public static GridView targets(ShareListDialog sheet, int page) {
        return (GridView) ((ViewPager) sheet.findViewById(R.id.viewPager)).getChildAt(page);
    }

    public static void storeFavorites(String favourites) {
        RuntimeEnvironment.getApplication().getSharedPreferences("share_name", Context.MODE_PRIVATE)
                .edit().putString("my_stickers", favourites).commit();
    }

    /** A finger on the middle of a grid cell. */
    public static void touch(GridView grid, int position, int action) {
        View cell = grid.getChildAt(position);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }
}
