package com.evlalor.jony.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 表情包
 */
public class StickerModel implements Serializable {
    private String id;
    //1为gif
    private int type;
    //封面图片在服务器中的相对路径
    private String coverFid;

    public StickerModel parseJSONObject(JSONObject object) throws JSONException {
        id = object.getString("id");
        type = object.optInt("type");
        coverFid = object.optString("coverFid");
        return this;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getCoverFid() {
        return coverFid;
    }

    /**
     * Packages are the same when their ids are, so one handed over from Hot is found in All.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof StickerModel && id != null && id.equals(((StickerModel) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
