/*
 * Opens another app or its store listing, and shares images through ACTION_SEND intents.
 * isAppInstalled probes the application's package manager, and openMico and openAppStore use it to
 * choose between launching a fixed activity, the store app, or the store's web page. Before
 * sending, shareImage and shareStickerImage pass the URI through toMediaStoreUri, which swaps a
 * file URI for a media-store content URI. That lookup reads the intent's MIME type, so setType
 * must run before it. shareImage goes through a chooser, while the other two share methods target
 * a named component, and every launch adds FLAG_ACTIVITY_NEW_TASK.
 */
package com.evlalor.jony.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.evlalor.jony.MimiApplication;
import com.evlalor.jony.R;
import com.evlalor.jony.model.StickerItemModel;

public class PicShareUtil {

  private static final String appPackage = "com.mico";
  private static final String storePackage = "com.android.vending";

  /**
   * use to open mico.if mico is installed,then go to launcherActivity,else go to
   * google market.
   */
  public static void openMico(Activity from, String referrer) {
    // The package is probed by name, so a missing app surfaces as false here rather than as an
    // error from startActivity.
    if (isAppInstalled("com.mico")) {
      Intent intent = new Intent();
      intent.setComponent(new ComponentName("com.mico", "com.mico.main.ui.LoadActivity"));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      from.startActivity(intent);
    } else {
      // Falls back to the store listing for the same package constant, forwarding the caller's
      // referrer unchanged.
      openAppStore(from, appPackage, referrer);
    }
  }

  /**
   * if the play store app is installed, open the app page in it, else open the play store web page
   */
  public static void openAppStore(Activity from, String appPackageName, String referrer) {

    Intent intent;
    if (isAppInstalled(storePackage)) {
      Uri uri = Uri.parse(concat("market://details?id=" + appPackageName, referrer));
      intent = new Intent(Intent.ACTION_VIEW, uri);
      // Pinning the store package keeps the market: URI from resolving to any other handler.
      intent.setPackage(storePackage);
    } else {
      Uri uri = Uri.parse(concat("https://play.google.com/store/apps/details?id=" + appPackageName,
          referrer));
      intent = new Intent(Intent.ACTION_VIEW, uri);
    }

    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    from.startActivity(intent);
  }

  private static String concat(String url, String referrer) {
    return url + referrer;
  }

  /**
   * getApplicationInfo throws NameNotFoundException for an absent package, and that exception is
   * the only path to false.
   */
  public static boolean isAppInstalled(String appPackageName) {
    try {
      MimiApplication.instance.getPackageManager()
          .getApplicationInfo(appPackageName, 0);
      return true;
    }
    catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /**
   * if uri scheme is file and the type is an image, then convert it to a media store uri
   */
  public static Uri toMediaStoreUri(Intent intent, Uri uri) {
    // A missing type becomes "", so the contains test below is simply false instead of failing;
    // callers must call setType before this method for any conversion to happen.
    String type = ObjUtil.nullToEmpty(intent.getType());
    String scheme = uri.getScheme();
    if (scheme.equals("file") && type.contains("image/")) {
      String path = uri.getEncodedPath();
      if (path != null) {
        // The encoded path is decoded so it can match the plain path stored in the DATA column,
        // e.g. "%20" becomes a space.
        path = Uri.decode(path);
        ContentResolver cr = MimiApplication.instance.getContentResolver();
        StringBuffer buff = new StringBuffer();
        // Builds the selection "(_data=?)", with the decoded path bound as its single argument.
        buff.append("(")
            .append(MediaStore.Images.ImageColumns.DATA)
            .append("=?")
            .append(")");
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[]{MediaStore.Images.ImageColumns._ID},
            buff.toString(), new String[]{path}, null);
        cur.moveToFirst();
        int index = 0;
        int dataIdx = 0;
        // The loop walks all matching rows and keeps the _ID of the last one; with no match, index
        // stays 0.
        while (!cur.isAfterLast()) {
          dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
          index = cur.getInt(dataIdx);
          cur.moveToNext();
        }
        cur.close();
        // An id of 0 means no media-store row was found, so the original file URI is returned
        // unchanged.
        if (index == 0) {
          //do nothing
        } else {
          Uri uri_temp =
              Uri.parse("content://media/external/images/media/" + index);
          if (uri_temp != null) {
            uri = uri_temp;
          }
        }
      }
    }
    return uri;
  }

  public static void shareImage(Activity from, Uri localBitmapUri) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setType("image/*");
    intent.putExtra(Intent.EXTRA_STREAM, toMediaStoreUri(intent, localBitmapUri));
    // The chooser lets the user pick any image share target, and it is titled with the share_with
    // string.
    from.startActivity(Intent.createChooser(intent, from.getString(R.string.share_with)));
  }

  public static void shareImageToComponent(Activity from, Uri localBitmapUri,
                                           String packName, String activityName) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setComponent(new ComponentName(packName, activityName));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setType("image/*");
    // The URI is sent as given, without the media-store conversion that the other two share
    // methods apply.
    intent.putExtra(Intent.EXTRA_STREAM, localBitmapUri);
    from.startActivity(intent);
  }

  public static void shareStickerImage(Activity from, String packageName, String activityName,
                                 StickerItemModel sticker, Uri localBitmapUri) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setComponent(new ComponentName(packageName, activityName));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setType("image/*");
    intent.putExtra(Intent.EXTRA_STREAM, toMediaStoreUri(intent, localBitmapUri));
    from.startActivity(intent);
  }

}
