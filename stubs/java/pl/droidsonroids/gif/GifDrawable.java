/*
 * Stand-in for android-gif-drawable's GifDrawable (its decoder is native Android code that does
 * not load on the JVM). It reads the file as a picture and shows its first frame, without animation.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {
    public GifDrawable(File file) throws IOException {
        super(null, firstFrame(file));
    }

    private static Bitmap firstFrame(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not a picture: " + file);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /** Releases the frame. */
    public void recycle() {
        getBitmap().recycle();
    }
}
