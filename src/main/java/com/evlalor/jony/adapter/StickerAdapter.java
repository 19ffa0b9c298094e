/*
 * Shows sticker images in an adapter view. setStickers replaces the backing list and notifies
 * observers. getView reuses row views through a holder kept in each view's tag, then has
 * MImageLoader draw the image from a URL built from the sticker id with the adapter's fixed image
 * type.
 */
package com.evlalor.jony.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evlalor.jony.Constance;
import com.evlalor.jony.R;
import com.evlalor.jony.model.StickerItemModel;
import com.evlalor.jony.net.MImageLoader;
import com.evlalor.jony.utils.ObjUtil;

import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends BaseAdapter {
    private List<StickerItemModel> stickers;

    private LayoutInflater inflater;
    private int layoutId;
    private int imageType;

    public StickerAdapter(Context context, int imageType) {
        stickers = new ArrayList<>();
        layoutId = R.layout.item_sticker_4x;
        inflater = LayoutInflater.from(context);
        this.imageType = imageType;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view already carries its holder in its tag, so only new rows are inflated and
        // bound.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(layoutId, parent, false);
            ButterKnife.inject(holder, convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        String url = Constance.getImageUrl(stickers.get(position).getId());
        MImageLoader.displayImage(url, holder.imageCover, imageType);
        return convertView;
    }

    public void setStickers(List<StickerItemModel> _stickers) {
        // A list that ObjUtil.isEmpty reports as empty is ignored, so the previous stickers stay
        // on screen; this method cannot be used to clear the adapter.
        if(!ObjUtil.isEmpty(_stickers)) {
            stickers.clear();
            stickers.addAll(_stickers);
            notifyDataSetChanged();
        }
    }

    /**
     * Only rows inflated after this call use the new layout; recycled rows keep the layout they
     * were built with.
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    class ViewHolder {
        ImageView imageCover;
    }
}
