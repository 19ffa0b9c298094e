/*
 * Reports analytics events through MobclickAgent, using the application instance as context. Each
 * method sends one fixed event id.
 */
package com.evlalor.jony.utils;

import com.evlalor.jony.MimiApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengUtils {
  public static void onShowDownloadWindow() {
    MobclickAgent.onEvent(MimiApplication.instance, "ShowMicoDownloadWindow");
  }

  public static void onDownloadButtonClick() {
    MobclickAgent.onEvent(MimiApplication.instance, "DownloadMicoButtonClick");
  }

  public static void onStickerClick(String name, String id) {
    // The "id" and "name" entries are attached as attributes of the StickerClick event.
    Map<String, String> keyMap = new HashMap<>();
    keyMap.put("id", id);
    keyMap.put("name", name);
    MobclickAgent.onEvent(MimiApplication.instance, "StickerClick", keyMap);
  }

  public static void onStickerAddToFavor() {
    MobclickAgent.onEvent(MimiApplication.instance, "StickerAddToFavor");
  }

  public static void onShowMenu() {
    MobclickAgent.onEvent(MimiApplication.instance, "ShowMenu");
  }

  public static void onMenuItemClick() {
    MobclickAgent.onEvent(MimiApplication.instance, "MenuItemClick");
  }

}
