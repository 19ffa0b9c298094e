/*
 * Robolectric tests that start MainActivity against a local StickerServer and check the Hot, All
 * and Favor tabs, the cycling banner on Hot, the no-data screens and how a Hot package opens in
 * All. Each test starts the server through the Sticker helper and waits on view conditions with
 * Sticker.await. One test points the server at an empty folder, so the root is put back after
 * every test. The private helpers read state straight from views: the page whose left edge is on
 * screen, the checked dot, the highlighted cover and which child of a NoDataLayout is visible.
 */
package com.evlalor.jony;

import static com.evlalor.jony.StartTest.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evlalor.jony.fragment.AllFragment;
import com.evlalor.jony.fragment.FavorFragment;
import com.evlalor.jony.fragment.HotFragment;
import com.evlalor.jony.model.StickerModel;
import com.evlalor.jony.widget.CyclingViewPager;
import com.evlalor.jony.widget.NoDataLayout;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stickerserver.StickerServer;

@RunWith(RobolectricTestRunner.class)
public class HotAndAllTest {
    /**
     * An empty folder used as a server root that has no sticker lists.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void serve() throws Exception {
        Sticker.serve();
    }

    /**
     * Sticker.server outlives a single test, so a root changed by one test would make later tests
     * fetch from an empty folder.
     */
    @After
    public void restoreServer() {
        Sticker.server.setRoot(StickerServer.FILES);
    }

    @Test
    public void tabsShowTheChosenFragmentOnly() throws Exception {
        MainActivity activity = Sticker.start().get();
        Fragment hot = fragment(activity, HotFragment.class);
        Fragment all = fragment(activity, AllFragment.class);
        Fragment favor = fragment(activity, FavorFragment.class);

        check(activity, R.id.rb_all);
        assertTabs(all, hot, favor);
        check(activity, R.id.rb_favor);
        assertTabs(favor, hot, all);
        // Checking the tab that is already shown must leave the same fragment visible.
        check(activity, R.id.rb_favor);
        assertTabs(favor, hot, all);
        check(activity, R.id.rb_hot);
        assertTabs(hot, all, favor);
    }

    @Test
    public void hotShowsPackagesAndACyclingBanner() throws Exception {
        ActivityController<MainActivity> controller = Sticker.start();
        MainActivity activity = controller.get();
        final GridView grid = (GridView) activity.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The served lists hold three Hot packages; only the third is a gif, so only its indicator
        // shows.
        Sticker.await(() -> grid.getChildCount() == 3);
        // Pausing stops the auto-scroll, which would move the pages under the test.
        controller.pause();
        CyclingViewPager banner = (CyclingViewPager) activity.findViewById(R.id.vp_hot_banner);
        Sticker.settle(banner);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.iv_gif_indicator).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.iv_gif_indicator).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.iv_gif_indicator).getVisibility());

        RadioGroup dots = (RadioGroup) activity.findViewById(R.id.rg_banner_got);
        // Banners are [party, cats]: pages are last, all, first.
        assertEquals(4, banner.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        String[] order = {"cats", "party", "cats", "party"};
        for (int page = 3; page >= 0; page--) {
            banner.setCurrentItem(page, false);
            Sticker.await(() -> true);
            assertEquals(order[page], shownBanner(banner).getId());
        }
        // Page 1 is the first real banner, so the first dot is checked.
        banner.setCurrentItem(1, false);
        Sticker.await(() -> true);
        assertEquals(0, checkedDot(dots));

        scrollTo(banner, 2);
        assertEquals(2, banner.getCurrentItem());
        assertEquals(1, checkedDot(dots));
        // Past the last banner the pager lands on the first again, and before the first on the last.
        scrollTo(banner, 3);
        assertEquals(1, banner.getCurrentItem());
        assertEquals(0, checkedDot(dots));
        // Page 0 is the copy of the last banner, so the pager moves to its real page 2 and dot 1.
        scrollTo(banner, 0);
        assertEquals(2, banner.getCurrentItem());
        assertEquals(1, checkedDot(dots));
    }

    @Test
    public void bannerScrollsByItselfUntilItsViewGoes() throws Exception {
        ActivityController<MainActivity> controller = Sticker.start();
        final CyclingViewPager banner = (CyclingViewPager) controller.get().findViewById(R.id.vp_hot_banner);
        // The banner starts on page 1, the first real banner.
        Sticker.await(() -> banner.getAdapter() != null && banner.getCurrentItem() == 1);
        // Real time plus one second of idled main looper is expected to cover exactly one
        // automatic step, page 1 to 2.
        Thread.sleep(2700);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, banner.getCurrentItem());

        // After the activity is destroyed, the same wait must leave the page where it was.
        controller.pause().stop().destroy();
        Thread.sleep(2700);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, banner.getCurrentItem());
    }

    @Test
    public void failedEmptyOrBadRepliesShowNoDataAndTryAgainReloads() throws Exception {
        // With no lists on the server both tabs fail and must show their no-data child.
        Sticker.server.setRoot(folder.getRoot());
        MainActivity activity = Sticker.start().get();
        NoDataLayout hot = noData(activity, HotFragment.class);
        NoDataLayout all = noData(activity, AllFragment.class);
        Sticker.await(() -> showsNoData(hot) && showsNoData(all));

        // Lists are served from terms/stickerapp; first valid JSON with empty lists is tried, then
        // truncated JSON, and both must end in no data.
        File lists = new File(folder.getRoot(), "terms/stickerapp");
        lists.mkdirs();
        for (String[] reply : new String[][]{
                {"{\"banner\":{\"size\":0,\"datas\":[]},\"datas\":[]}", "{\"datas\":[]}"},
                {"{\"banner\":", "{\"datas\":"}}) {
            Files.write(new File(lists, "sticker_hot.json").toPath(), reply[0].getBytes());
            Files.write(new File(lists, "sticker_all.json").toPath(), reply[1].getBytes());
            // tryAgain also asserts that the layout hides at once while it reloads.
            tryAgain(hot);
            tryAgain(all);
            Sticker.await(() -> showsNoData(hot) && showsNoData(all));
        }

        // With the real files back, a retry must bring content and the three Hot packages.
        Sticker.server.setRoot(StickerServer.FILES);
        tryAgain(hot);
        tryAgain(all);
        Sticker.await(() -> showsContent(hot) && showsContent(all));
        assertEquals(3, ((GridView) activity.findViewById(R.id.id_stickynavlayout_innerscrollview)).getCount());
    }

    @Test
    public void hotItemAndBannerOpenTheirPackageInAll() throws Exception {
        MainActivity activity = Sticker.start().get();
        final GridView grid = (GridView) activity.findViewById(R.id.id_stickynavlayout_innerscrollview);
        final ViewPager pages = (ViewPager) activity.findViewById(R.id.vp_all_sticker);
        Sticker.await(() -> grid.getChildCount() == 3 && pages.getAdapter() != null);

        // Clicking the second Hot package switches to All at page 1, where the served lists place
        // that package.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Sticker.await(() -> true);
        assertTabs(fragment(activity, AllFragment.class), fragment(activity, HotFragment.class));
        assertEquals(1, pages.getCurrentItem());
        assertEquals(1, highlighted(activity));

        check(activity, R.id.rb_hot);
        CyclingViewPager banner = (CyclingViewPager) activity.findViewById(R.id.vp_hot_banner);
        View shown = shownBannerView(banner);
        // The banner may rest on any package, so the expected page is its index in All's order,
        // found by id through StickerModel.equals.
        int index = Arrays.asList("cats", "dogs", "party").indexOf(((StickerModel) shown.getTag()).getId());
        shown.performClick();
        Sticker.await(() -> true);
        assertTabs(fragment(activity, AllFragment.class), fragment(activity, HotFragment.class));
        assertEquals(index, pages.getCurrentItem());
        assertEquals(index, highlighted(activity));
    }

    @Test
    public void allListsCoversOverOnePagePerPackage() throws Exception {
        MainActivity activity = Sticker.start().get();
        check(activity, R.id.rb_all);
        final RecyclerView covers = (RecyclerView) activity.findViewById(R.id.all_sticker_lsit);
        final ViewPager pages = (ViewPager) activity.findViewById(R.id.vp_all_sticker);
        Sticker.await(() -> covers.getChildCount() == 3 && pages.getAdapter() != null);
        assertEquals(3, pages.getAdapter().getCount());
        // The third cover is the gif package, so its indicator shows.
        assertEquals(View.VISIBLE, covers.getChildAt(2).findViewById(R.id.iv_gif_indicator).getVisibility());
        assertEquals(0, highlighted(activity));

        // A cover click moves the pages, and a page change moves the highlight back, checked both
        // ways.
        covers.getChildAt(2).performClick();
        Sticker.await(() -> true);
        assertEquals(2, pages.getCurrentItem());
        assertEquals(2, highlighted(activity));

        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, highlighted(activity));
    }

    @Test
    public void allShowsItsPagesAgainWhenItsViewComesBack() throws Exception {
        MainActivity activity = Sticker.start().get();
        Fragment all = fragment(activity, AllFragment.class);
        Sticker.await(() -> ((ViewPager) all.getView().findViewById(R.id.vp_all_sticker)).getAdapter() != null);
        // Detaching and attaching destroys and rebuilds the fragment's view; the pages must come
        // back with all three packages and content shown.
        activity.getSupportFragmentManager().beginTransaction().detach(all).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().beginTransaction().attach(all).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        Sticker.await(() -> true);
        assertEquals(3, ((ViewPager) all.getView().findViewById(R.id.vp_all_sticker)).getAdapter().getCount());
        assertTrue(showsContent(noData(activity, AllFragment.class)));
    }

    @Test
    public void packagesAreEqualByIdAlone() throws Exception {
        // Parsed from different keys but with the same id, both must be equal with the same hash;
        // a different id must not be.
        StickerModel hot = new StickerModel().parseJSONObject(new JSONObject("{\"id\":\"cats\",\"coverFid\":\"a.png\"}"));
        StickerModel all = new StickerModel().parseJSONObject(new JSONObject("{\"id\":\"cats\",\"type\":1}"));
        StickerModel other = new StickerModel().parseJSONObject(new JSONObject("{\"id\":\"dogs\",\"coverFid\":\"a.png\"}"));
        assertEquals(hot, all);
        assertEquals(hot.hashCode(), all.hashCode());
        assertNotEquals(hot, other);
    }

    private static void check(MainActivity activity, int id) throws Exception {
        ((RadioButton) activity.findViewById(id)).setChecked(true);
        Sticker.await(() -> true);
    }

    /**
     * Fragment.isVisible is true only for an added, shown fragment whose view is attached.
     */
    private static void assertTabs(Fragment shown, Fragment... hidden) {
        assertTrue(shown.isVisible());
        for (Fragment f : hidden) {
            assertFalse(f.isVisible());
        }
    }

    private static void scrollTo(ViewPager pager, int page) {
        pager.setCurrentItem(page, true);
        Sticker.settle(pager);
    }

    /**
     * The page whose left edge equals the pager's scroll offset is the one on screen; mid-scroll
     * no page matches and the test fails.
     */
    private static View shownBannerView(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static StickerModel shownBanner(ViewPager pager) {
        return (StickerModel) shownBannerView(pager).getTag();
    }

    /**
     * getCheckedRadioButtonId is -1 when nothing is checked, which makes findViewById return null
     * and indexOfChild return -1.
     */
    private static int checkedDot(RadioGroup dots) {
        return dots.indexOfChild(dots.findViewById(dots.getCheckedRadioButtonId()));
    }

    /**
     * Any cover whose background is not opaque white counts as highlighted; a second one fails the
     * test, and -1 means none. The cast assumes each cover background is a ColorDrawable.
     */
    private static int highlighted(MainActivity activity) {
        RecyclerView covers = (RecyclerView) activity.findViewById(R.id.all_sticker_lsit);
        int found = -1;
        for (int i = 0; i < covers.getChildCount(); i++) {
            View item = covers.getChildAt(i);
            if (((ColorDrawable) item.getBackground()).getColor() != 0xFFFFFFFF) {
                assertEquals(-1, found);
                found = covers.getChildAdapterPosition(item);
            }
        }
        return found;
    }

    private static NoDataLayout noData(MainActivity activity, Class<? extends Fragment> type) {
        return (NoDataLayout) fragment(activity, type).getView().findViewById(R.id.no_data_layout);
    }

    /**
     * Both states keep the layout visible; no data shows child 1 and hides child 0, content the
     * reverse, while loading hides the whole layout.
     */
    private static boolean showsNoData(NoDataLayout layout) {
        return layout.getVisibility() == View.VISIBLE && layout.getChildAt(1).getVisibility() == View.VISIBLE
                && layout.getChildAt(0).getVisibility() == View.GONE;
    }

    private static boolean showsContent(NoDataLayout layout) {
        return layout.getVisibility() == View.VISIBLE && layout.getChildAt(0).getVisibility() == View.VISIBLE
                && layout.getChildAt(1).getVisibility() == View.GONE;
    }

    private static void tryAgain(NoDataLayout layout) {
        layout.findViewById(R.id.btn_try_again).performClick();
        assertEquals(View.GONE, layout.getVisibility());
    }
}
