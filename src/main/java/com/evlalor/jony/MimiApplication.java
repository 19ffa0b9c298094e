/*
 * Sets up the process at start. It publishes itself in the static instance, which stays null until
 * onCreate runs. It then sets up the image loader, adds a home-screen shortcut and prepares the
 * GIF window's views.
 */
package com.evlalor.jony;

import android.app.Application;

import com.evlalor.jony.dialog.GifShowWindow;
import com.evlalor.jony.net.MImageLoader;
import com.evlalor.jony.utils.ShortcutUtil;

/**
 * APP入口
 */
public class MimiApplication extends Application {
    public static MimiApplication instance;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //初始化图片加载器
        MImageLoader.init();
        ShortcutUtil.addShortcut(this);
        GifShowWindow.getInstance().initViews();
    }
}
