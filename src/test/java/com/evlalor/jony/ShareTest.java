/*
 * Exercises MainActivity's sticker pages, the share sheet, the partner download prompt, the
 * picture viewer and the favourites store under Robolectric. The app talks to the local sticker
 * server that Sticker starts. setUp runs before each test: it starts that server once and
 * registers MediaStoreProvider with its static rows emptied. The helpers share, viewer, sticker
 * and centre wrap the repeated steps: opening the sheet from a grid's first sticker, launching
 * GifShowDialog with its extras, parsing favourite JSON and sampling an image view's middle pixel.
 * Waits go through Sticker.await, since downloads and decoding finish off the main thread.
 */
package com.evlalor.jony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalor.jony.dialog.DownLoadMicoDialog;
import com.evlalor.jony.dialog.GifShowDialog;
import com.evlalor.jony.dialog.GifShowWindow;
import com.evlalor.jony.dialog.ShareListDialog;
import com.evlalor.jony.model.ShareItemModel;
import com.evlalor.jony.model.StickerItemModel;
import com.evlalor.jony.utils.PicShareUtil;
import com.evlalor.jony.utils.SharePreferenceUtil;
import com.evlalor.jony.widget.StickerGridView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stickerserver.StickerServer;

/**
 * Native graphics mode makes drawables paint real pixels, which the colour checks in centre depend
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    /**
     * Middle colours of the served pictures: cat_smile.png shows YELLOW and dog_happy.png shows
     * GREEN (the viewer test copies it under cat_smile's stored name and then expects GREEN). The
     * first frame of dance.gif shows RED.
     */
    private static final int YELLOW = 0xFFFAC828;
    private static final int GREEN = 0xFF5AAA3C;
    private static final int RED = 0xFFE63C3C;
    /**
     * Query that both store links in downloadPromptOpensThePartnerStorePage must end with.
     */
    private static final String REFERRER = "&referrer=utm_source%3Dsticker%26utm_medium%3Dsetting";

    /** The device's media store, as PicShareUtil.toMediaStoreUri queries it: path to row id. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Maps a file path to a media row id. It is static so that a test can fill it while the
         * provider instance answers from it, and it outlives each test, which is why setUp clears
         * it.
         */
        static final Map<String, Integer> rows = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are the caller's projection and each row holds one value, so
            // this expects a one-column projection with the file path as the first selection
            // argument. An unknown path yields an empty cursor, and the last test shows that
            // toMediaStoreUri then keeps the file URI.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (rows.containsKey(args[0])) {
                cursor.addRow(new Object[]{rows.get(args[0])});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        Sticker.serve();
        // Without this, a row put by one test would still match in a later test.
        MediaStoreProvider.rows.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Test
    public void stickerPageLoadsItsPackageAndPreviewsOnLongPress() throws Exception {
        MainActivity activity = Sticker.start().get();
        // Page 0 is the cats package; the adapter keeps the order the server's list gives.
        StickerGridView cats = Sticker.page(activity, 0);
        assertEquals("cat_smile.png", ((StickerItemModel) cats.getAdapter().getItem(0)).getId());
        assertEquals("cat_wink.png", ((StickerItemModel) cats.getAdapter().getItem(1)).getId());

        // The same single window the grid shows on a long press, so its views can be read here.
        final GifShowWindow window = GifShowWindow.getInstance();
        final ImageView picture = (ImageView) window.getContentView().findViewById(R.id.iv_pic_show);
        Sticker.touch(cats, 0, MotionEvent.ACTION_DOWN);
        // The preview appears only after the press is held, so the looper is advanced a full
        // second before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(window.isShowing());
        assertEquals(0, window.getPosition());
        // The picture loads off the main thread, so the test polls until YELLOW shows.
        Sticker.await(() -> centre(picture) == YELLOW);
        // Sliding the finger to the next cell while still pressed moves the preview to position 1
        // without closing it.
        Sticker.touch(cats, 1, MotionEvent.ACTION_MOVE);
        assertTrue(window.isShowing());
        assertEquals(1, window.getPosition());
        Sticker.touch(cats, 1, MotionEvent.ACTION_UP);
        assertFalse(window.isShowing());

        // A gif sticker's preview is its GIF, downloaded again when the stored file is gone.
        StickerGridView party = Sticker.page(activity, 2);
        // Waiting for the file lets the page's own download finish first; deleting it then makes
        // the preview fetch the GIF again.
        final File gif = Sticker.stored("/dance.gif");
        Sticker.await(gif::exists);
        assertTrue(gif.delete());
        final ImageView gifView = (ImageView) window.getContentView().findViewById(R.id.iv_show_gif);
        Sticker.touch(party, 0, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(window.isShowing());
        assertEquals(View.VISIBLE, gifView.getVisibility());
        Sticker.await(() -> gif.exists() && centre(gifView) == RED);
        Sticker.touch(party, 0, MotionEvent.ACTION_UP);
        assertFalse(window.isShowing());
    }

    @Test
    public void shareSheetListsTargetsInOrderAndCollects() throws Exception {
        // The notes app also accepts shared images, but the expected list leaves it out: the sheet
        // lists only the targets it knows.
        Sticker.install("com.whatsapp", true);
        Sticker.install("com.example.notes", true);
        Sticker.install("com.facebook.orca", true);
        MainActivity activity = Sticker.start().get();
        StickerGridView cats = Sticker.page(activity, 0);

        ShareListDialog sheet = Sticker.sheet(Sticker.tap(activity, cats, 0)).get();
        List<String> targets = new ArrayList<>();
        GridView grid = Sticker.targets(sheet, 0);
        for (int i = 0; i < grid.getCount(); i++) {
            ShareItemModel item = (ShareItemModel) grid.getItemAtPosition(i);
            // Items of type 0 or 11 are named by their label (Moments, Others), all others by
            // package. Messenger comes before WhatsApp whatever order they were installed in.
            targets.add(item.getType() == 0 || item.getType() == 11 ? item.getAppName() : item.getPackageName());
        }
        assertEquals(List.of("Moments", "com.facebook.orca", "com.whatsapp", "Others"), targets);
        // One page indicator dot means every target fits on the first page.
        assertEquals(1, ((android.view.ViewGroup) sheet.findViewById(R.id.dot_content_ll)).getChildCount());

        TextView button = (TextView) sheet.findViewById(R.id.btn_collect);
        assertEquals("Add to favorites", button.getText().toString());
        // Collecting closes the sheet, and the toast comes later, hence the await. The favourite
        // is stored with its id quoted as a JSON string.
        button.performClick();
        assertTrue(sheet.isFinishing());
        Sticker.await(() -> "Added to favorites".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SharePreferenceUtil.getMyStickers().contains("\"cat_smile.png\""));

        // Opening the sheet again for the same sticker shows it as already collected and disabled.
        button = (TextView) Sticker.sheet(Sticker.tap(activity, cats, 0)).get().findViewById(R.id.btn_collect);
        assertEquals("Collected", button.getText().toString());
        assertFalse(button.isEnabled());
    }

    @Test
    public void moreThanEightTargetsTakeASecondPage() throws Exception {
        for (String app : new String[]{"com.facebook.orca", "com.facebook.katana", "com.whatsapp", "kik.android",
                "com.skype.raider", "jp.naver.line.android", "com.twitter.android"}) {
            // Seven apps plus Moments and Others give nine targets: eight fill page one and Others
            // goes to page two.
            Sticker.install(app, true);
        }
        MainActivity activity = Sticker.start().get();
        ShareListDialog sheet = Sticker.sheet(Sticker.tap(activity, Sticker.page(activity, 0), 0)).get();
        assertEquals(2, ((android.view.ViewGroup) sheet.findViewById(R.id.dot_content_ll)).getChildCount());
        assertEquals(8, Sticker.targets(sheet, 0).getCount());
        assertEquals("Others", ((ShareItemModel) Sticker.targets(sheet, 1).getItemAtPosition(0)).getAppName());
    }

    @Test
    public void limitedStickerNeedsThePartnerApp() throws Exception {
        MainActivity activity = Sticker.start().get();
        StickerGridView dogs = Sticker.page(activity, 1);
        // Sticker 1 of the dogs page is limited. Without com.mico the tap opens the download
        // prompt; once the package is installed the share sheet opens instead, even though
        // com.mico takes no shared images.
        assertEquals(DownLoadMicoDialog.class.getName(), Sticker.tap(activity, dogs, 1).getComponent().getClassName());
        Sticker.install("com.mico", false);
        assertEquals(ShareListDialog.class.getName(), Sticker.tap(activity, dogs, 1).getComponent().getClassName());
    }

    @Test
    public void targetsShareTheStoredCopyAndCloseTheSheet() throws Exception {
        // With WhatsApp alone, the sheet order is 0 Moments, 1 WhatsApp, 2 Others, which the
        // indexes below rely on.
        Sticker.install("com.whatsapp", true);
        MainActivity activity = Sticker.start().get();
        StickerGridView cats = Sticker.page(activity, 0);
        final File copy = Sticker.stored("/cat_smile.jpg");
        Sticker.await(copy::exists);
        // A plain file URI is expected because MediaStoreProvider has no row for this path, so
        // toMediaStoreUri keeps the file URI.
        Uri stream = Uri.fromFile(copy);

        // Others: the system chooser around the image.
        Intent chooser = share(activity, cats, 2);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(stream, send.getParcelableExtra(Intent.EXTRA_STREAM));

        Intent app = share(activity, cats, 1);
        assertEquals("com.whatsapp.Share", app.getComponent().getClassName());
        assertEquals(stream, app.getParcelableExtra(Intent.EXTRA_STREAM));

        // Moments without com.mico falls back to the download prompt; after installing it, the
        // send goes to that package.
        assertEquals(DownLoadMicoDialog.class.getName(), share(activity, cats, 0).getComponent().getClassName());
        Sticker.install("com.mico", false);
        Intent moments = share(activity, cats, 0);
        assertEquals("com.mico", moments.getComponent().getPackageName());
        assertEquals(stream, moments.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void downloadPromptOpensThePartnerStorePage() throws Exception {
        DownLoadMicoDialog prompt = Robolectric.buildActivity(DownLoadMicoDialog.class).setup().get();
        // With no store app installed, the button opens the web page of the listing.
        prompt.findViewById(R.id.btn_download_mico).performClick();
        Intent web = shadowOf(prompt).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.mico" + REFERRER, web.getDataString());
        assertTrue(prompt.isFinishing());

        // With the store app present, the link becomes a market URI pinned to that package; here
        // it is reached through the outer layout.
        Sticker.install("com.android.vending", false);
        prompt = Robolectric.buildActivity(DownLoadMicoDialog.class).setup().get();
        prompt.findViewById(R.id.fl_content).performClick();
        Intent market = shadowOf(prompt).getNextStartedActivity();
        assertEquals("market://details?id=com.mico" + REFERRER, market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void viewerShowsStoredOrRemotePicturesAndStoredGifs() throws Exception {
        Sticker.start();
        File copy = Sticker.stored("/cat_smile.jpg");
        copy.getParentFile().mkdirs();
        // The stored copy is overwritten with dog_happy.png, so GREEN proves the viewer read the
        // stored file and not the server.
        Files.copy(new File(StickerServer.FILES, "dog_happy.png").toPath(), copy.toPath(), REPLACE_EXISTING);
        final ImageView stored = (ImageView) viewer("cat_smile.png", 0).findViewById(R.id.iv_pic_show);
        assertEquals(View.VISIBLE, stored.getVisibility());
        Sticker.await(() -> centre(stored) == GREEN);

        // Once the copy is gone the viewer downloads cat_smile.png, and YELLOW shows.
        assertTrue(copy.delete());
        final ImageView remote = (ImageView) viewer("cat_smile.png", 0).findViewById(R.id.iv_pic_show);
        Sticker.await(() -> centre(remote) == YELLOW);

        File gif = Sticker.stored("/dance.gif");
        Files.copy(new File(StickerServer.FILES, "dance.gif").toPath(), gif.toPath(), REPLACE_EXISTING);
        GifShowDialog viewer = viewer("dance.gif", 1);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.iv_show_gif).getVisibility());
        // No await is needed here: a stored GIF is decoded at once while the viewer is set up.
        assertEquals(RED, centre((ImageView) viewer.findViewById(R.id.iv_show_gif)));

        // With no id, both image views stay hidden.
        viewer = viewer(null, 1);
        assertEquals(View.GONE, viewer.findViewById(R.id.iv_show_gif).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.iv_pic_show).getVisibility());
    }

    @Test
    public void favouritesKeepOneEntryPerStickerAndLeaveABrokenStoreAlone() throws Exception {
        Sticker.start();
        StickerItemModel smile = sticker("{\"id\":\"cat_smile.png\",\"name\":\"Smile\",\"type\":0}");
        SharePreferenceUtil.updateFavorite(smile, SharePreferenceUtil.ADD_CODE);
        SharePreferenceUtil.updateFavorite(smile, SharePreferenceUtil.ADD_CODE);
        // Each add shows a toast, so two adds give a count of 2 while the store keeps one entry.
        Sticker.await(() -> "Added to favorites".equals(ShadowToast.getTextOfLatestToast()) && ShadowToast.shownToastCount() == 2);
        assertEquals(1, new org.json.JSONArray(SharePreferenceUtil.getMyStickers()).length());

        // a.png appears twice. Removing it drops both entries and writes the rest back in compact
        // form.
        String two = "[{\"id\":\"a.png\",\"name\":\"x\"},{\"id\":\"b.png\"},{\"id\":\"a.png\",\"name\":\"y\"}]";
        Sticker.storeFavorites(two);
        SharePreferenceUtil.updateFavorite(sticker("{\"id\":\"a.png\"}"), SharePreferenceUtil.REMOVE_CODE);
        Sticker.await(() -> "Removed from favorites".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[{\"id\":\"b.png\"}]", SharePreferenceUtil.getMyStickers());

        Sticker.storeFavorites("not json");
        SharePreferenceUtil.updateFavorite(smile, SharePreferenceUtil.ADD_CODE);
        SharePreferenceUtil.updateFavorite(smile, SharePreferenceUtil.REMOVE_CODE);
        // Counting on from 3 (two adds and one remove above), the add and remove on the malformed
        // store raise it to 5, yet the stored text is left as it was.
        Sticker.await(() -> ShadowToast.shownToastCount() == 5);
        assertEquals("not json", SharePreferenceUtil.getMyStickers());
    }

    @Test
    public void fileNamesAreEncodedAndImagesMapToTheMediaStore() throws Exception {
        // Both cases encode only the name after the last slash and keep the extension: the a/b/
        // directories add nothing to "Y2F0.gif".
        assertEquals("Y2F0.gif", Constance.encodeFileName("a/b/cat.gif"));
        assertEquals("Y2F0X3NtaWxl.jpg", Constance.encodeFileName("/cat_smile.jpg"));

        // The key holds a real space, so the lookup must use the decoded path of the file URI, not
        // its %20 form.
        MediaStoreProvider.rows.put("/sd/my pic.jpg", 42);
        Intent image = new Intent().setType("image/*");
        Uri file = Uri.fromFile(new File("/sd/my pic.jpg"));
        assertEquals("content://media/external/images/media/42", PicShareUtil.toMediaStoreUri(image, file).toString());
        // A non-image type keeps the file URI even though a row exists; an image with no row also
        // keeps it.
        assertEquals(file, PicShareUtil.toMediaStoreUri(new Intent().setType("text/plain"), file));
        Uri other = Uri.fromFile(new File("/sd/other.jpg"));
        assertEquals(other, PicShareUtil.toMediaStoreUri(image, other));
    }

    /**
     * Always opens the sheet from the grid's first sticker, clicks a target by its index on page
     * one, checks that the sheet closed and returns the intent it started.
     */
    private static Intent share(MainActivity activity, GridView stickers, int target) throws Exception {
        ShareListDialog sheet = Sticker.sheet(Sticker.tap(activity, stickers, 0)).get();
        GridView grid = Sticker.targets(sheet, 0);
        grid.performItemClick(grid.getChildAt(target), target, 0);
        assertTrue(sheet.isFinishing());
        return shadowOf(sheet).getNextStartedActivity();
    }

    /**
     * The viewer reads the extras "id" and "typeId"; the tests pass 0 for a picture and 1 for a
     * GIF.
     */
    private static GifShowDialog viewer(String id, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GifShowDialog.class);
        intent.putExtra("id", id).putExtra("typeId", type);
        return Robolectric.buildActivity(GifShowDialog.class, intent).setup().get();
    }

    /**
     * Builds a model the way the favourites list parses its entries.
     */
    private static StickerItemModel sticker(String json) throws Exception {
        return new StickerItemModel().parseJSONObjectFavor(new JSONObject(json));
    }

    /** The colour at the middle of what an image view shows, placeholders being light grey. */
    private static int centre(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            return 0;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
