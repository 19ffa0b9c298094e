/*
 * Stores favorite stickers as one JSON array string in a private preferences file, and lists
 * installed share targets in a fixed order, both on AsyncTask background threads. Each public
 * static entry point builds a DataLoadHandler and executes it with a task code. runTask branches
 * on that code, and onPostExecute then, on the main thread, either hands the result to the
 * listener (cast according to the code) or shows a success toast. Adding or removing a favorite
 * reads, rewrites and commits the whole stored string. Plain boolean flags are kept in the same
 * preferences file.
 */
package com.evlalor.jony.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evlalor.jony.MimiApplication;
import com.evlalor.jony.R;
import com.evlalor.jony.model.ShareItemModel;
import com.evlalor.jony.model.StickerItemModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharePreferenceUtil {

  /**
   * Name of the private preferences file shared by every method here.
   */
  private static final String SHARE_NAME = "share_name";
  /**
   * Key whose value is the JSON array text of favorite entries, or absent.
   */
  private static final String MY_STICKERS = "my_stickers";

  // task codes handled by DataLoadHandler
  public static final int LOAD_APPS_CODE = 38932;
  public static final int LOAD_FAVORITES_CODE = 39012;
  public static final int ADD_CODE = 5716;
  public static final int REMOVE_CODE = 5700;

  // supported share apps and their display order
  private static final String SHARED_APPS = "{\"com.facebook.orca\":1,\"com.facebook.katana\":2,\"com.whatsapp\":3,\"kik.android\":4,\"com.skype.raider\":5,\"jp.naver.line.android\":6,\"com.twitter.android\":7,\"com.snapchat.android\":8,\"com.sgiggle.production\":9,\"com.tencent.mm\":10}";

  /**
   * Empty marker type, so that a single handler field can hold either listener.
   */
  public interface BaseListener {

  }

  public interface LoadListener extends BaseListener {
    void onStickersLoaded(List<StickerItemModel> stickers);
  }

  public interface AppCheckListener extends BaseListener {
    void onAppsLoaded(List<ShareItemModel> apps);
  }


  /**
   * The code is ADD_CODE to add or REMOVE_CODE to remove.
   */
  public static void updateFavorite(StickerItemModel model, int code) {
    // Only the model is set here, and the add and remove branches of onPostExecute never touch the
    // listener.
    new DataLoadHandler(model).execute(code);
  }

  /**
   * Expects LOAD_FAVORITES_CODE. onPostExecute casts the listener by code, so a mismatched code
   * and listener throws ClassCastException.
   */
  public static void loadFavorites(int code, LoadListener listener) {
    new DataLoadHandler(listener).execute(code);
  }

  /**
   * Expects LOAD_APPS_CODE, with the same cast rule as loadFavorites.
   */
  public static void loadShareApps(int code, AppCheckListener listener) {
    new DataLoadHandler(listener).execute(code);
  }

  /**
   * Returns the raw JSON array text, or "" when nothing has been stored.
   */
  public static String getMyStickers() {
    return MimiApplication.instance.getSharedPreferences(
            SHARE_NAME, Context.MODE_PRIVATE)
            .getString(MY_STICKERS, "");
  }

  public static void putBoolean(String key, boolean value) {
    // commit writes synchronously on the calling thread and reports success or failure, which is
    // ignored here.
    MimiApplication.instance.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(key, value).commit();
  }

  public static boolean getBoolean(String key, boolean defValue) {
    return MimiApplication.instance.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE)
            .getBoolean(key, defValue);
  }

  /**
   * Each instance is executed once. taskCode is set in the background step and read afterward in
   * onPostExecute, which ties the result type to the listener cast.
   */
  static class DataLoadHandler extends AsyncTask<Integer, Void, Object> {
    private BaseListener listener;
    private StickerItemModel model;
    private int taskCode;

    public DataLoadHandler(StickerItemModel sticker) {
      model = sticker;
    }

    public DataLoadHandler(BaseListener listener) {
      this.listener = listener;
    }

    @Override
    protected Object doInBackground(Integer... params) {
      return runTask(params);
    }

    protected Object runTask(Integer... params) {
      // Only the first code is used, and any further parameters are ignored.
      taskCode = params[0];

      // Listing share apps needs no preferences, so it returns before they are read.
      if (taskCode == LOAD_APPS_CODE) {
        return queryShareApps();
      }

      SharedPreferences pref = MimiApplication.instance.getSharedPreferences(
              SHARE_NAME, Context.MODE_PRIVATE);
      String data = pref.getString(MY_STICKERS, "");
      if (taskCode == LOAD_FAVORITES_CODE) {
        return parseFavorites(data);
      }

      // For a code that is neither add nor remove, the unchanged data is written back and null is
      // returned.
      if (taskCode == ADD_CODE) {
        data = addToFavorites(data, model);
      } else if (taskCode == REMOVE_CODE) {
        data = removeFromFavorites(data, model);
      }
      pref.edit().putString(MY_STICKERS, data).commit();

      return null;
    }

    private List<ShareItemModel> queryShareApps() {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      intent.setType("image/*");
      PackageManager pm = MimiApplication.instance.getPackageManager();
      List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
      List<ShareItemModel> itemModels = new ArrayList<>();
      try {
        JSONObject jsonObject = new JSONObject(SHARED_APPS);
        for (ResolveInfo info : matches) {
          String appName = info.activityInfo.packageName;
          // Keeps only packages that are keys of SHARED_APPS, so getInt below finds their order
          // value.
          if(jsonObject.has(appName)){
            ShareItemModel item =
                    new ShareItemModel(info.loadIcon(pm), info.loadLabel(pm).toString(),
                            info.activityInfo.name, appName, jsonObject.getInt(appName));
            itemModels.add(item);
          }
        }
        // Sorts ascending by the SHARED_APPS order value, so entries with orders 3 and 1 end up as
        // 1 then 3.
        Collections.sort(itemModels, new Comparator<ShareItemModel>() {
          @Override
          public int compare(ShareItemModel lhs, ShareItemModel rhs) {
            return lhs.getOrder() > rhs.getOrder() ? 1 : (lhs.getOrder() == rhs.getOrder() ? 0 : -1);
          }
        });
      } catch (JSONException e) {
      }
      return itemModels;
    }

    /**
     * Null or "" gives null, not an empty list, so LoadListener receives null when no favorites
     * exist. A parse error stops the loop and returns the entries read up to that point.
     */
    private List<StickerItemModel> parseFavorites(String data) {
      if (ObjUtil.isEmpty(data)) {
        return null;
      }

      List<StickerItemModel> result = new ArrayList<>();
      try {
        JSONArray favoriteArray = new JSONArray(data);
        JSONObject itemObject;
        for (int i = 0, len = favoriteArray.length(); i < len; i++) {
          itemObject = favoriteArray.getJSONObject(i);
          result.add(new StickerItemModel().parseJSONObjectFavor(itemObject));
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

      return result;
    }

    /**
     * Keeps every entry whose "id" differs from the sticker's id, so duplicates with that id are
     * all removed. On any JSONException, such as unparsable data or an entry without "id", the
     * original data is returned unchanged.
     */
    private String removeFromFavorites(String data, StickerItemModel sticker) {
      String result = data;
      try {
        JSONArray resultArray = new JSONArray();
        JSONArray oldArray = new JSONArray(data);
        JSONObject itemObject;
        String id;
        for (int i = 0, len = oldArray.length(); i < len; i++) {
          itemObject = oldArray.getJSONObject(i);
          id = sticker.getId();
          if (!id.equals(itemObject.getString("id"))) {
            resultArray.put(itemObject);
          }
        }
        result = resultArray.toString();
      } catch (JSONException e) {
        e.printStackTrace();
      }
      return result;
    }

    /* only add the sticker if an identical entry is not stored yet */
    private String addToFavorites(String content, StickerItemModel sticker) {

      // Starts as the input, so a JSONException leaves the stored text unchanged when it is
      // written back.
      String result = content;
      try {
        // Only these four fields are stored for each favorite, and parseFavorites reads them back
        // through parseJSONObjectFavor.
        JSONObject partialObject = new JSONObject();
        partialObject.put("id", sticker.getId());
        partialObject.put("name", sticker.getName());
        partialObject.put("isLimit", sticker.isLimit());
        partialObject.put("type", sticker.getType());
        if (!ObjUtil.isEmpty(content)) {
          JSONArray oldArray = new JSONArray(content);
          // The duplicate check is textual: the new entry is skipped only if its serialized JSON
          // appears verbatim inside the stored string.
          if (!content.contains(partialObject.toString())) {
            oldArray.put(partialObject);
          }
          result = oldArray.toString();
        } else {
          // Null or empty storage starts a fresh array holding just this entry.
          JSONArray newArray = new JSONArray();
          newArray.put(partialObject);
          result = newArray.toString();
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

      return result;
    }


    @Override
    protected void onPostExecute(Object obj) {
      super.onPostExecute(obj);
      // taskCode was set by runTask, so the branch taken matches the kind of result that runTask
      // produced.
      switch (taskCode) {
        // The result may be null when nothing is stored, and the listener receives it as is.
        case LOAD_FAVORITES_CODE:
          ((LoadListener) listener).onStickersLoaded((List<StickerItemModel>) obj);
          break;
        case LOAD_APPS_CODE:
          ((AppCheckListener) listener).onAppsLoaded((List<ShareItemModel>) obj);
          break;
        case ADD_CODE:
          // The toast uses the application context, so it does not depend on any activity.
          Toast.makeText(MimiApplication.instance,
                  MimiApplication.instance.getString(R.string.collect_success),
                  Toast.LENGTH_SHORT).show();
          break;
        case REMOVE_CODE:
          Toast.makeText(MimiApplication.instance,
                  MimiApplication.instance.getString(R.string.remove_success),
                  Toast.LENGTH_SHORT).show();
          break;
        // Any other code produces no callback and no toast.
        default:

          break;
      }
    }
  }


}
