package com.evlalor.jony;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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
}
