/*
 * Shows the stickers returned by SharePreferenceUtil.loadFavorites in a grid, reloaded on every
 * onResume, and switches to an empty-state view when the list comes back null or empty. Grid taps
 * go through the static openSticker, which StickerFragment also calls: it either opens a download
 * dialog or opens the share dialog with the sticker and a page number.
 */
package com.evlalor.jony.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.evlalor.jony.R;
import com.evlalor.jony.adapter.FavorStickerAdapter;
import com.evlalor.jony.dialog.DownLoadMicoDialog;
import com.evlalor.jony.dialog.GifShowWindow;
import com.evlalor.jony.dialog.ShareListDialog;
import com.evlalor.jony.model.StickerItemModel;
import com.evlalor.jony.utils.ObjUtil;
import com.evlalor.jony.utils.PicShareUtil;
import com.evlalor.jony.utils.SharePreferenceUtil;
import com.evlalor.jony.utils.UmengUtils;
import com.evlalor.jony.widget.StickerGridView;

import java.util.List;

/**
 * 收藏贴纸
 */
public class FavorFragment extends Fragment {
    StickerGridView gridView;
    View emptyView;

    private FavorStickerAdapter adapter;
    //GifWindow
    private GifShowWindow gifWindow = GifShowWindow.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favor, container, false);
        ButterKnife.inject(this, view);

        initGrid();

        return view;
    }

    private void initGrid() {
        // Any gif window left open is dismissed before the grid is built again.
        gifWindow.dismissAndReset();

        // The grid gets the value 2 here, and taps pass the same value 2 to openSticker as the
        // page.
        gridView.setCurPage(2);
        adapter = new FavorStickerAdapter(getActivity(), R.layout.item_sticker_favor);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openSticker(FavorFragment.this, (StickerItemModel) adapter.getItem(position), 2);
            }
        });
    }

    /**
     * Opens the share dialog on the given page for a tapped sticker; StickerFragment's taps come
     * here with page 1.
     */
    public static void openSticker(Fragment fragment, StickerItemModel obj, int page) {
        Intent intent = new Intent();
        // Limited stickers need the app checked by isAppInstalled; without it the download dialog
        // opens and the sticker itself is not passed on.
        if(obj.isLimit() && !PicShareUtil.isAppInstalled("com.mico")){
            UmengUtils.onShowDownloadWindow();
            intent.setClass(fragment.getActivity(), DownLoadMicoDialog.class);
            fragment.startActivity(intent);
        }else {
            // Only this branch logs the click and passes the sticker and page as the "obj" and
            // "page" extras.
            UmengUtils.onStickerClick(obj.getName(), obj.getId());
            intent.setClass(fragment.getActivity(), ShareListDialog.class);
            intent.putExtra("obj", obj);
            intent.putExtra("page", page);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on each resume picks up favourites changed while another screen was in front.
        loadFavorites();
    }

    private void loadFavorites() {
        SharePreferenceUtil.loadFavorites(SharePreferenceUtil.LOAD_FAVORITES_CODE, new SharePreferenceUtil.LoadListener() {
            @Override
            public void onStickersLoaded(List<StickerItemModel> stickers) {
                // A null or empty result clears the adapter, so items from an earlier load do not
                // stay on screen.
                if(!ObjUtil.isEmpty(stickers)){
                    adapter.setItems(stickers);
                    emptyView.setVisibility(View.GONE);
                }else {
                    adapter.clear();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
