/*
 * Covers startup under Robolectric. Application creation broadcasts one launcher shortcut and
 * initialises ImageLoader. MainActivity keeps the splash in its full-height holder until the
 * window becomes visible, then shows the Hot tab. A second test checks that recreating the
 * activity keeps the chosen tab and exactly three tab views. The fragment helper finds an attached
 * fragment by class and returns null when none matches.
 */
package com.evlalor.jony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.RadioButton;


import com.evlalor.jony.fragment.AllFragment;
import com.evlalor.jony.fragment.FavorFragment;
import com.evlalor.jony.fragment.HotFragment;
import com.evlalor.jony.fragment.SplashFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startAddsOneShortcutShowsSplashThenHot() throws Exception {
        // The server is started before the application is created, so the URL prefix properties
        // are already set.
        Sticker.serve();
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();
        List<Intent> shortcuts = shadowOf(app).getBroadcastIntents();
        assertEquals(1, shortcuts.size());
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcuts.get(0).getAction());
        assertTrue(ImageLoader.getInstance().isInited());

        // The lifecycle is driven step by step and stops short of visible(), so the splash is
        // still in place for the checks below.
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
        MainActivity activity = controller.get();
        ViewGroup splashHolder = (ViewGroup) activity.findViewById(R.id.main_all_content);
        assertEquals(1, splashHolder.getChildCount());
        // While the splash runs, its holder fills the full height of the screen.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splashHolder.getLayoutParams().height);

        // Showing the window runs the splash animation to its end.
        controller.visible();
        // Idling after visible() lets the splash animation finish and remove the splash fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, splashHolder.getChildCount());
        assertNull(fragment(activity, SplashFragment.class));
        assertTrue(fragment(activity, HotFragment.class).isVisible());
        assertFalse(fragment(activity, AllFragment.class).isVisible());
        assertFalse(fragment(activity, FavorFragment.class).isVisible());
        assertNotNull(activity.findViewById(R.id.vp_hot_banner));
    }

    @Test
    public void recreatingKeepsOneSetOfTabsAndTheChosenTab() throws Exception {
        // Sticker.start has already run the splash out, so the tabs are in place before the All
        // tab is chosen.
        ActivityController<MainActivity> controller = Sticker.start();
        ((RadioButton) controller.get().findViewById(R.id.rb_all)).setChecked(true);
        controller.recreate();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Three children means the recreated activity did not add a second set of tab fragments.
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.fl_container)).getChildCount());
        assertTrue(fragment(activity, AllFragment.class).isVisible());
        assertFalse(fragment(activity, HotFragment.class).isVisible());
        assertFalse(fragment(activity, FavorFragment.class).isVisible());
    }

    /**
     * Returns the first attached fragment of the given class, or null. The splash check depends on
     * the null.
     */
    static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
