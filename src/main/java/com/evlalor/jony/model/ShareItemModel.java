/*
 * Holds one share target: its icon, label, the class and package to open, and a single number.
 */
package com.evlalor.jony.model;

import android.graphics.drawable.Drawable;

/**
 * 分享目标。number既是类型（0为Moments，11为Others）也是排序值
 */
public class ShareItemModel {
    private Drawable icon;
    private String appName;
    private String className;
    private String packageName;
    private int number;

    public ShareItemModel(Drawable icon, String appName, String className, String packageName, int number) {
        this.icon = icon;
        this.appName = appName;
        this.className = className;
        this.packageName = packageName;
        this.number = number;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getAppName() {
        return appName;
    }

    public String getClassName() {
        return className;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns the same field as getOrder, so code that branches on the kind and code that sorts
     * both change whenever number does.
     */
    public int getType() {
        return number;
    }

    public int getOrder() {
        return number;
    }
}
