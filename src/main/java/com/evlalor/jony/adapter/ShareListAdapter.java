/*
 * Lists share targets, with each row showing an app icon and name from a ShareItemModel. The model
 * is stored as the row's tag, so a click handler can read it back. setShareItems replaces the list
 * with a copy of the argument and redraws.
 */
package com.evlalor.jony.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalor.jony.R;
import com.evlalor.jony.model.ShareItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享列表
 */
public class ShareListAdapter extends BaseAdapter {
    private List<ShareItemModel> shareItems = new ArrayList<>();
    private LayoutInflater inflater;
    private int layoutRes;

    public ShareListAdapter(Context context, int layoutRes) {
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return shareItems.size();
    }

    @Override
    public Object getItem(int position) {
        return shareItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setShareItems(List<ShareItemModel> shareItems) {
        this.shareItems.clear();
        this.shareItems.addAll(shareItems);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareItemModel shareItemModel = shareItems.get(position);

        // A new row is inflated on every call and convertView is not reused; the tag holds the
        // model, not a holder.
        convertView = inflater.inflate(layoutRes, parent, false);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image_cover);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_app_name);

        imageView.setImageDrawable(shareItemModel.getIcon());
        textView.setText(shareItemModel.getAppName());
        convertView.setTag(shareItems.get(position));
        return convertView;
    }
}
