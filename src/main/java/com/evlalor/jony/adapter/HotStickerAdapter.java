/*
 * Supplies the hot sticker grid. Rows are inflated once and reused through a holder kept in the
 * view tag. Each row is sized to a square one third of the parent's smaller side, shows the GIF
 * mark for type 1 and loads its cover image from the cover fid. setStickers swaps in a copy of a
 * new list and redraws.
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
import com.evlalor.jony.model.StickerModel;
import com.evlalor.jony.net.MImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * "Hot"标签的Sticker列表适配器
 */
public class HotStickerAdapter extends BaseAdapter {
    //贴纸列表
    private List<StickerModel> stickers = new ArrayList<>();
    private LayoutInflater inflater;

    public HotStickerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_sticker_hot, parent, false);
            holder = new ViewHolder();
            ButterKnife.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //设置Item等宽高
        ViewGroup.LayoutParams params = convertView.getLayoutParams();
        // Sizing runs on every call, reused rows included. Example: a parent 900 wide and 1200
        // high gives thirds of 300 and 400. Height is the larger, so both sides become 300. A
        // parent not yet laid out gives 0.
        int height = parent.getHeight() / 3;
        int width = parent.getWidth() / 3;
        if (height > width) {
            params.width = parent.getWidth() / 3;
            params.height = params.width;
        } else {
            params.height = parent.getHeight() / 3;
            params.width = params.height;
        }
        convertView.setLayoutParams(params);

        //取出表情数据
        StickerModel stickerItem = stickers.get(position);

        if (stickerItem.getType() == 1) {//gif
            //如果是gif类型的显示gif标识
            holder.gifIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.gifIndicator.setVisibility(View.GONE);
        }
        //设置表情图标
        MImageLoader.displayImage(Constance.getImageUrl(stickerItem.getCoverFid()), holder.stickerImage);

        return convertView;
    }

    public void setStickers(List<StickerModel> stickers) {
        // Copies into the adapter's own list, so the caller's list can change freely afterwards.
        this.stickers.clear();
        this.stickers.addAll(stickers);
        notifyDataSetChanged();
    }

    class ViewHolder {
        View gifIndicator;
        ImageView stickerImage;
    }
}
