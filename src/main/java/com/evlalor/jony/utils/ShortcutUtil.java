/*
 * Asks the home screen for a launcher shortcut and records in shared preferences that it did, so
 * the request goes out once.
 */
package com.evlalor.jony.utils;

import android.content.Context;
import android.content.Intent;

import com.evlalor.jony.MainActivity;
import com.evlalor.jony.R;

/**
 * 桌面快捷方式
 */
public class ShortcutUtil {
    private static final String SHORTCUT_ADDED = "shortcut_added";

    /**
     * Asks the launcher for a MainActivity shortcut, only the first time the app starts.
     */
    public static void addShortcut(Context context) {
        // Reading the flag first returns before any intent is built on every later call.
        if (SharePreferenceUtil.getBoolean(SHORTCUT_ADDED, false)) {
            return;
        }
        Intent launch = new Intent(context, MainActivity.class);
        launch.setAction(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);

        // The install broadcast carries the label, the icon and the intent that the shortcut will
        // start.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.mipmap.ic_launcher));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        // Asks the launcher not to add a second icon with the same name.
        shortcut.putExtra("duplicate", false);
        context.sendBroadcast(shortcut);

        // The flag is set whatever the launcher did with the broadcast, so a refused shortcut is
        // never requested again.
        SharePreferenceUtil.putBoolean(SHORTCUT_ADDED, true);
    }
}
