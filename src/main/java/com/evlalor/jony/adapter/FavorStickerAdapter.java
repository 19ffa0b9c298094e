/*
 * Backs a list of favorite sticker items, using a row layout the caller chooses. getView inflates
 * a row once, keeps its holder in the view's tag and, on each call, shows or hides the GIF
 * indicator and loads the image. setItems replaces the list unless the new one is empty, and clear
 * empties it.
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
import com.evlalor.jony.model.StickerItemModel;
import com.evlalor.jony.net.MImageLoader;
import com.evlalor.jony.utils.ObjUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏实体的适配器
 */
public class FavorStickerAdapter extends BaseAdapter {
    private List<StickerItemModel> items = new ArrayList<>();
    private LayoutInflater inflater;
    private int layoutRes;

    public FavorStickerAdapter(Context context, int layoutRes) {
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(layoutRes, parent, false);
            ButterKnife.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StickerItemModel stickerItem = items.get(position);

        // Favorites build the URL from the item's id, not from a cover fid, and pass the type
        // along to the loader.
        String imageUrl = Constance.getImageUrl(stickerItem.getId());
        if (stickerItem.getType() == 1) {
            holder.gifIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.gifIndicator.setVisibility(View.GONE);
        }
        MImageLoader.displayImage(imageUrl, holder.coverImage, stickerItem.getType());

        return convertView;
    }

    public void setItems(List<StickerItemModel> items) {
        // An empty argument leaves the current items in place, so clear is the way to empty the
        // list.
        if (!ObjUtil.isEmpty(items)) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView coverImage;
        View gifIndicator;
    }
}
