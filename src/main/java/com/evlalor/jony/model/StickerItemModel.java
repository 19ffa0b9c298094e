/*
 * Holds one sticker read from a JSON object; parseJSONObjectFavor fills it in place and returns
 * the same object, so it can be chained after new.
 */
package com.evlalor.jony.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 单个表情，id为图片在服务器中的相对路径
 */
public class StickerItemModel implements Serializable {
    private String id;
    private String name;
    private boolean isLimit;
    //1为gif
    private int type;

    /**
     * Reads the keys SharePreferenceUtil.addToFavorites writes, which a package's JSON uses too.
     */
    public StickerItemModel parseJSONObjectFavor(JSONObject object) throws JSONException {
        // getString throws when "id" is missing, failing the whole item; absent "name", "isLimit"
        // and "type" become "", false and 0, so such a sticker counts as not gif.
        id = object.getString("id");
        name = object.optString("name");
        isLimit = object.optBoolean("isLimit");
        type = object.optInt("type");
        return this;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isLimit() {
        return isLimit;
    }

    public int getType() {
        return type;
    }
}
