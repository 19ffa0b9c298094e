/*
 * Robolectric tests for favourites, the side menu and back-press exit on MainActivity. collect and
 * remove go through the sheet opened by tapping a sticker and wait for its toast, and resume
 * pauses and resumes the activity so the favourites grid is rebuilt. Menu clicks are checked
 * through the next started activity and through log lines tagged MobclickAgent.
 */
package com.evlalor.jony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlalor.jony.dialog.GifShowWindow;
import com.evlalor.jony.dialog.ShareListDialog;
import com.evlalor.jony.fragment.FavorFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuAndFavoritesTest {
    @Test
    public void favoritesShowCollectedStickersAndRemoveThem() throws Exception {
        ActivityController<MainActivity> controller = Sticker.start();
        MainActivity activity = controller.get();
        ((RadioButton) activity.findViewById(R.id.rb_favor)).setChecked(true);
        final GridView favorites = (GridView) StartTest.fragment(activity, FavorFragment.class).getView()
                .findViewById(R.id.id_stickynavlayout_innerscrollview);
        final View empty = activity.findViewById(R.id.layout_empty);
        // A fresh start has no favourites, so the empty layout shows first.
        Sticker.await(() -> empty.getVisibility() == View.VISIBLE);

        // The first sticker of package pages 0 and 2 is collected; the second favourite shows the
        // gif indicator, the first does not.
        collect(activity, 0);
        collect(activity, 2);
        resume(controller, favorites, 2);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.GONE, favorites.getChildAt(0).findViewById(R.id.iv_gif_indicator).getVisibility());
        assertEquals(View.VISIBLE, favorites.getChildAt(1).findViewById(R.id.iv_gif_indicator).getVisibility());

        // A long press previews a favourite too.
        Sticker.touch(favorites, 0, MotionEvent.ACTION_DOWN);
        // One idled second of main looper is long enough for the press to count as long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(GifShowWindow.getInstance().isShowing());
        Sticker.touch(favorites, 0, MotionEvent.ACTION_UP);
        assertFalse(GifShowWindow.getInstance().isShowing());

        // Each removal is checked after a resume: two favourites drop to one, then to none.
        remove(activity, favorites);
        resume(controller, favorites, 1);
        remove(activity, favorites);
        resume(controller, favorites, 0);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // A stored string that is no list reads as no favourites.
        Sticker.storeFavorites("{broken");
        resume(controller, favorites, 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void sideMenuOpensPartnerStoreAndShareText() throws Exception {
        ShadowLog.clear();
        MainActivity activity = Sticker.start().get();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.main_layout);
        activity.findViewById(R.id.btn_show_menu).performClick();
        Sticker.settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // events counts log lines of the form "onEvent X", so opening the menu must log ShowMenu
        // once.
        assertEquals(1, events("ShowMenu"));

        assertEquals("https://play.google.com/store/apps/details?id=com.mico"
                + "&referrer=utm_source%3Dsticker%26utm_medium%3Dsetting", menu(activity, R.id.ll_download_mico).getDataString());
        // Once the partner app is installed, the same item starts its activity directly instead of
        // the store page.
        Sticker.install("com.mico", false);
        assertEquals("com.mico.main.ui.LoadActivity", menu(activity, R.id.ll_download_mico).getComponent().getClassName());

        assertEquals("https://play.google.com/store/apps/details?id=com.evlalor.jony",
                menu(activity, R.id.ll_giveus_comment).getDataString());

        Intent chooser = menu(activity, R.id.ll_share_us);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.share_content) + "\nhttps://share.example/sticker",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // Four menu clicks were made: the partner item twice, the review item and the share item.
        assertEquals(4, events("MenuItemClick"));
    }

    @Test
    public void backClosesTheDrawerThenExitsOnASecondPressWithinTwoSeconds() throws Exception {
        MainActivity activity = Sticker.start().get();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.main_layout);
        activity.findViewById(R.id.btn_show_menu).performClick();
        Sticker.settle(drawer);
        // With the drawer open, back only closes it: no toast and no finish.
        back(activity);
        Sticker.settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertFalse(activity.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());

        back(activity);
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Waiting past the two-second window makes the next back a first press again, hence the
        // second toast and no finish.
        Thread.sleep(2100);
        back(activity);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // Pressed right after, within the window, back finishes the activity.
        back(activity);
        assertTrue(activity.isFinishing());
    }

    private static void collect(MainActivity activity, int page) throws Exception {
        // The count is taken first so the wait looks for exactly one new toast.
        final int toasts = ShadowToast.shownToastCount();
        ShareListDialog sheet = Sticker.sheet(Sticker.tap(activity, Sticker.page(activity, page), 0)).get();
        sheet.findViewById(R.id.btn_collect).performClick();
        Sticker.await(() -> ShadowToast.shownToastCount() == toasts + 1);
        ((RadioButton) activity.findViewById(R.id.rb_favor)).setChecked(true);
    }

    private static void remove(MainActivity activity, GridView favorites) throws Exception {
        final int toasts = ShadowToast.shownToastCount();
        Intent intent = Sticker.tap(activity, favorites, 0);
        // The intent from a favourites tap carries "page" 2.
        assertEquals(2, intent.getIntExtra("page", 0));
        TextView button = (TextView) Sticker.sheet(intent).get().findViewById(R.id.btn_collect);
        // In the favourites sheet the collect button reads as removal.
        assertEquals("Remove from favorites", button.getText().toString());
        button.performClick();
        Sticker.await(() -> "Removed from favorites".equals(ShadowToast.getTextOfLatestToast())
                && ShadowToast.shownToastCount() == toasts + 1);
    }

    /** The main screen comes back to the front; the favourites are read again. */
    private static void resume(ActivityController<MainActivity> controller, final GridView favorites, final int count)
            throws Exception {
        controller.pause().resume();
        Sticker.await(() -> favorites.getCount() == count && favorites.getChildCount() == count);
    }

    /**
     * Returns the intent of the next activity the shadow recorded, or null if the click started
     * none.
     */
    private static Intent menu(MainActivity activity, int item) {
        activity.findViewById(item).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int events(String event) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            if (item.msg.equals("onEvent " + event)) {
                count++;
            }
        }
        return count;
    }

    private static void back(MainActivity activity) {
        // Both the down and the up event are sent, as a real key press does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
