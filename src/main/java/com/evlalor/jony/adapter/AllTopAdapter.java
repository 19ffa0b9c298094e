/*
 * Feeds a RecyclerView of top-level stickers, holding its own copy of the list and one selected
 * position. Each bound row is colored as selected or not, tagged with its position and given the
 * shared click listener, so the listener learns the row from the tag. The owner moves the
 * selection through setSelectedPosition, which redraws every row. A row shows the GIF indicator
 * for type 1 and loads its cover image from the cover fid.
 */
package com.evlalor.jony.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evlalor.jony.Constance;
import com.evlalor.jony.R;
import com.evlalor.jony.model.StickerModel;
import com.evlalor.jony.net.MImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * "All"标签的顶层Sticker列表适配器
 */
public class AllTopAdapter extends RecyclerView.Adapter {
    //贴纸列表
    private List<StickerModel> stickers = new ArrayList<>();
    // 选中的position
    private int selectedPosition = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns MViewHolder.
        bindViewHolder((MViewHolder)holder,position);
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        View gifIndicator;
        ImageView coverImage;
        View root;

        public MViewHolder(View itemView) {
            super(itemView);
            //初始化view
            ButterKnife.inject(this, itemView);
            // root is the whole row: binding colors it and hangs the click listener on it.
            root = itemView;
        }
    }

    private LayoutInflater inflater;
    //Item 点击事件监听器
    private View.OnClickListener itemClickListener;

    /**
     * 构造函数
     *
     * @param context LayoutInflater所属的上下文
     */
    public AllTopAdapter(Context context, View.OnClickListener listener) {
        inflater = LayoutInflater.from(context);

        itemClickListener = listener;
    }

    /**
     * Item的创建
     */
    public  MViewHolder newViewHolder(ViewGroup parent, int viewType) {
        //使用inflater加载item布局
        View view = inflater.inflate(R.layout.item_sticker_all_top, parent, false);
        return new MViewHolder(view);
    }

    //绑定item
    public  void bindViewHolder(MViewHolder holder, int position) {
        // Selection is drawn only at bind time. setSelectedPosition calls notifyDataSetChanged() after changing it.
        // selectedPosition starts at 0, so the first item starts highlighted.
        if (position == selectedPosition) {
            //选中颜色
            holder.root.setBackgroundColor(Color.parseColor("#EEEEEE"));
        } else {
            holder.root.setBackgroundColor(Color.WHITE);
        }

        //点击
        holder.root.setTag(position);
        // One listener serves every row and tells the rows apart by the Integer position in the
        // tag.
        holder.root.setOnClickListener(itemClickListener);

        //取出表情数据
        StickerModel stickerItem = stickers.get(position);

        // Type 1 marks a GIF here; any other value hides the indicator.
        if (stickerItem.getType() == 1) {//gif
            //如果是gif类型的显示gif标识
            holder.gifIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.gifIndicator.setVisibility(View.GONE);
        }

        //设置表情图标
        MImageLoader.displayImage(Constance.getImageUrl(stickerItem.getCoverFid()), holder.coverImage);
    }

    //获取item数量
    @Override
    public int getItemCount() {
        return stickers.size();
    }

    //设置选中的表情
    public void setSelectedPosition(int position) {
        // Selecting the current position again skips the redraw. Any change redraws the whole
        // list, because both the old row and the new one need new colors.
        if (selectedPosition != position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    //设置表情数据
    public void setStickers(List<StickerModel> stickers) {
        // Copies into the adapter's own list, so later changes to the argument do not show here.
        // selectedPosition is kept, so after a shorter list it may match no row and nothing is
        // highlighted.
        this.stickers.clear();
        this.stickers.addAll(stickers);
        notifyDataSetChanged();
    }

    //获取表情所在下标
    public int indexOfSticker(StickerModel sticker) {
        // Matches with StickerModel.equals and returns -1 when the sticker is absent.
        return stickers.indexOf(sticker);
    }

    //重新绘制已有的表情
    public void refresh() {
        notifyDataSetChanged();
    }

    //获取选中的index
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
