/*
 * Holds app-wide constants. The sticker JSON and image URLs are built by joining a server prefix
 * with an id or a relative path. Each prefix is read from a system property, with a built-in
 * default. A helper renames a file by Base64-encoding its base name and keeping its extension.
 */
package com.evlalor.jony;

import android.os.Environment;
import android.util.Base64;

/**
 * 应用常量
 */
public class Constance {
    //URL前缀
    private static String STICKER_JSON_PREFIX = System.getProperty("sticker.json.prefix", "http://www.sticker-terms.example/terms/stickerapp/");
    private static String IMAGE_URL_PREFIX = System.getProperty("sticker.image.prefix", "http://image.sticker-cdn.example/");

    //sticker的存储文件夹
    public static final String stickerDir = Environment.getExternalStorageDirectory() + "/stickers/";

    /**
     * 获取表情包JSON的下载路径
     *
     * @param id 表情包的id
     * @return 表情包JSON的URL
     */
    public static String getStickerJsonUrl(String id) {
        return STICKER_JSON_PREFIX + id + ".json";
    }

    /**
     * 获取图片的URL
     *
     * @param imagePath 图片在服务器中的相对路径
     * @return 图片的URL
     */
    public static String getImageUrl(String imagePath) {
        return IMAGE_URL_PREFIX + imagePath;
    }

    /**
     * 将路径中的文件名做Base64编码，保留扩展名
     */
    public static String encodeFileName(String original) {
        // The name must have a dot after its last slash: with no dot, lastIndexOf gives -1 and
        // substring throws. Example: "a/b/cat.png" gives the extension ".png" and the base "cat",
        // which encodes to "Y2F0", so the result is "Y2F0.png". getBytes uses the platform default
        // charset.
        int dotIndex = original.lastIndexOf(".");
        String extensionName = original.substring(dotIndex);
        //原文件名
        String sourceFileName = original.substring(original.lastIndexOf("/") + 1, dotIndex);
        //Base64编码
        String encodeFileName = Base64.encodeToString(sourceFileName.getBytes(), Base64.NO_WRAP);
        return encodeFileName + extensionName;
    }
}
