/*
 * Displays images through Universal Image Loader and keeps a copy of each sticker on disk,
 * fetching raw files with OkHttp. init must run before any displayImage call, because every
 * display goes through the shared ImageLoader instance. The sticker-aware displayImage and
 * downloadImage write into the same folder through storedFile, and displayLocalImage reads from
 * it. Downloads run on OkHttp's threads and report back through the shared main-thread handler.
 */
package com.evlalor.jony.net;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.evlalor.jony.Constance;
import com.evlalor.jony.MimiApplication;
import com.evlalor.jony.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片加载。表情显示后在Constance.stickerDir中保留一份供分享：静态表情存为jpg，gif存原文件
 */
public class MImageLoader {
    /**
     * One client is shared by every download.
     */
    private static OkHttpClient httpClient = new OkHttpClient();
    /**
     * Bound to the main looper, so callbacks posted here run on the UI thread whatever thread the
     * download finished on.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs at start and at every resume; only the first call sets the loader up.
     */
    public static void init() {
        // The guard turns every call after the first into a no-op.
        if (!ImageLoader.getInstance().isInited()) {
            // These options become the default for each displayImage call that passes none: a
            // placeholder while loading, and caching in memory and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.photo_filter_image_empty)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(MimiApplication.instance)
                    .defaultDisplayImageOptions(options)
                    .build());
        }
    }

    public static void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public static void displayImage(String url, ImageView imageView, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, listener);
    }

    /**
     * Shows a sticker and keeps its stored copy: a gif (type 1) as downloaded, a static one as jpg.
     */
    public static void displayImage(String url, ImageView imageView, int imageType) {
        // A gif is shown the usual way, and its original bytes are fetched separately, because
        // only the file itself is kept for sharing; the fetch is skipped once a copy exists, and
        // with a null callback nobody is told when it ends.
        if (imageType == 1) {
            displayImage(url, imageView);
            if (!storedFile(url).exists()) {
                downloadImage(url, null);
            }
        } else {
            // The name comes from the url with each "png" replaced by "jpg", so ".../a.png" is
            // stored as ".../a.jpg" to match the JPEG written below.
            final File file = storedFile(url.replaceAll("png", "jpg"));
            displayImage(url, imageView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The copy is written once; later displays of the same url skip it.
                    if (!file.exists()) {
                        try {
                            file.getParentFile().mkdirs();
                            FileOutputStream out = new FileOutputStream(file);
                            loadedImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            out.close();
                        } catch (IOException e) {
                            // A half-written file would pass the exists check forever, so it is
                            // removed and a later display writes it again.
                            file.delete();
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the stored copy of a sticker id, and tells whether there was one.
     */
    public static boolean displayLocalImage(String id, ImageView imageView, ImageLoadingListener listener) {
        // The id is looked up as "/" plus id, so "cats/1.png" becomes storedFile("/cats/1.png");
        // the view is left untouched when false is returned, letting the caller fall back.
        File file = storedFile("/" + id);
        if (!file.exists()) {
            return false;
        }
        displayImage("file://" + file.getAbsolutePath(), imageView, listener);
        return true;
    }

    /**
     * Stores the file of url where the preview looks for it, then calls back on the main thread.
     */
    public static void downloadImage(String url, final Callback callback) {
        // The target is fixed before the call is queued; both outcomes below refer to it.
        final File file = storedFile(url);
        httpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                // With no callback a failure is dropped silently.
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(request, e);
                        }
                    });
                }
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                // A non-2xx reply takes the same path as a network error, e.g. a 404 reports "HTTP
                // 404", and nothing is written.
                if (!response.isSuccessful()) {
                    onFailure(response.request(), new IOException("HTTP " + response.code()));
                    return;
                }
                // The body is read completely before the file is opened, so a failed read creates
                // no new file.
                byte[] bytes = response.body().bytes();
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                out.write(bytes);
                out.close();
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // An IOException from the caller's handler is only printed, since
                                // it runs on the main thread outside OkHttp's call.
                                callback.onResponse(response);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * All copies lie flat in Constance.stickerDir under Constance.encodeFileName of the path, so a
     * writer and a reader must pass the same path to meet.
     */
    private static File storedFile(String path) {
        return new File(Constance.stickerDir, Constance.encodeFileName(path));
    }
}
