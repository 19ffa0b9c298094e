/*
 * An activity shown as a full-width bottom sheet for sharing the sticker passed in the "obj"
 * extra, and for adding it to favourites or removing it, depending on the "page" extra. The static
 * share list is filled by loadShareItems. onCreate splits that list into ViewPager pages of eight
 * grid cells, with one dot per page and a sliding indicator dot. A tapped cell shares a file URI
 * for the sticker's image through the chosen target. Both collecting and sharing end by closing
 * with a slide-out animation.
 */
package com.evlalor.jony.dialog;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalor.jony.BaseActivity;
import com.evlalor.jony.Constance;
import com.evlalor.jony.MimiApplication;
import com.evlalor.jony.R;
import com.evlalor.jony.adapter.MPagerAdapter;
import com.evlalor.jony.adapter.ShareListAdapter;
import com.evlalor.jony.model.ShareItemModel;
import com.evlalor.jony.model.StickerItemModel;
import com.evlalor.jony.utils.ObjUtil;
import com.evlalor.jony.utils.PicShareUtil;
import com.evlalor.jony.utils.SharePreferenceUtil;
import com.evlalor.jony.utils.UmengUtils;
import com.evlalor.jony.widget.WrapGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareListDialog extends BaseActivity implements AdapterView.OnItemClickListener {
    ViewPager viewPager;

    View directDot;

    TextView collectButton;

    LinearLayout dotLayout;

    private int page;
    private List<View> pageViews = new ArrayList<>();

    private StickerItemModel sticker;

    /**
     * Static, so loaded targets carry over to later dialogs; onCreate loads them only while the
     * list is empty.
     */
    private static List<ShareItemModel> shareItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_share_list);
        setupHeader();

        // setupPages reads shareItems straight after, so the pages hold only what the listener has
        // added by the time loadShareItems returns.
        if(ObjUtil.isEmpty(shareItems)) {
            loadShareItems();
        }

        setupPages();
        setupPageListener();
    }

    private void setupHeader() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        sticker = (StickerItemModel) getIntent().getSerializableExtra("obj");
        // Only page 1 offers collecting; any other value, including the -1 default, labels the
        // button for removal.
        page = getIntent().getIntExtra("page", -1);

        if(page == 1) {
            // A sticker already in the saved list shows as collected, and the button is disabled
            // so collectSticker cannot run for it.
            if(SharePreferenceUtil.getMyStickers().contains(sticker.getId())) {
                collectButton.setText(getString(R.string.collected));
                collectButton.setEnabled(false);
            }else {
                collectButton.setText(getString(R.string.not_collect));
            }
        }else {
            collectButton.setText(getString(R.string.sticker_remove));
        }
    }

    private void setupPages() {
        int numItems = shareItems.size();
        // Ceiling division: 17 items give 2 full pages plus 1 for the remainder, so 3 pages; 16
        // items give exactly 2.
        int pageNum = numItems / 8 + (numItems % 8 == 0 ? 0 : 1);

        for(int i = 0; i < pageNum; i++) {
            View dot = LayoutInflater.from(this).inflate(R.layout.item_share_dot, dotLayout, false);
            dotLayout.addView(dot);
        }

        directDot.setVisibility(View.VISIBLE);
        for(int i = 0; i < pageNum; i++) {
            WrapGridView wrapGridView = new WrapGridView(this);
            ShareListAdapter adapter = new ShareListAdapter(this, R.layout.item_share_list);
            // The last page takes what remains, so with 17 items it gets subList(16, 17), a single
            // cell; earlier pages get exactly eight.
            if(i == pageNum - 1) {
                adapter.setShareItems(shareItems.subList(i*8, numItems));
            }else {
                adapter.setShareItems(shareItems.subList(i*8, (i+1)*8));
            }
            wrapGridView.setAdapter(adapter);
            wrapGridView.setOnItemClickListener(this);
            pageViews.add(wrapGridView);
        }

        viewPager.setAdapter(new MPagerAdapter(pageViews));
    }

    private void setupPageListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) directDot.getLayoutParams();
                // The indicator moves one of its own widths per page: with a width of 20, position
                // 1 and offset 0.5 give a left margin of 30.
                params.leftMargin = (int) (params.width * (position + positionOffset));
                directDot.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        for(int i = 0; i < pageViews.size(); i++) {
            WrapGridView wrapGridView = (WrapGridView) pageViews.get(i);
            wrapGridView.setOnItemClickListener(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set here so that every path that closes the dialog slides it out
        // downward.
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    /**
     * Page 1 adds the sticker to favourites and page 2 removes it from them. Other
     * pages change nothing, and the activity always closes.
     */
    public void collectSticker() {
        if(!ObjUtil.isNull(sticker)) {
            if(page == 1) {
                UmengUtils.onStickerAddToFavor();
                SharePreferenceUtil.updateFavorite(sticker, SharePreferenceUtil.ADD_CODE);
            }else if(page == 2){
                SharePreferenceUtil.updateFavorite(sticker, SharePreferenceUtil.REMOVE_CODE);
            }
        }
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The share target is read from the clicked cell's tag rather than looked up by
            // position.
            ShareItemModel item = (ShareItemModel) view.getTag();

            // Every "png" in the id becomes "jpg", and the name is encoded the same way as the
            // cached sticker files under stickerDir.
            String imageId = sticker.getId().replaceAll("png", "jpg");
            File file = new File(Constance.stickerDir,
                    Constance.encodeFileName("/" + imageId));
            Uri uri = Uri.fromFile(file);

            // Type 11 is the "others" entry added by loadShareItems and opens a general share.
            // Type 0 is its "com.mico" entry, which shows the download prompt when that app is
            // missing. Any other type shares directly to its package and class.
            if (item.getType() == 11) {
                PicShareUtil.shareImage(this, uri);
                finish();
            }else {
                if(item.getType() == 0) {
                    if(!PicShareUtil.isAppInstalled("com.mico")) {
                        Intent intent = new Intent(this, DownLoadMicoDialog.class);
                        intent.putExtra("isShare", true);
                        startActivity(intent);
                    }else {
                        PicShareUtil.shareStickerImage(this, item.getPackageName(), item.getClassName(), sticker, uri);
                    }
                }else {
                    PicShareUtil.shareImageToComponent(this, uri, item.getPackageName(), item.getClassName());
                }
                finish();
            }

        } catch (Throwable e) {
            finish();
        }
    }

    /**
     * Replaces the static list with the loaded apps, then puts the "com.mico" entry first with
     * type 0 and an "others" entry last with type 11 and empty package and class names, the two
     * types onItemClick handles specially.
     */
    public static void loadShareItems() {
        SharePreferenceUtil.loadShareApps(SharePreferenceUtil.LOAD_APPS_CODE, new SharePreferenceUtil.AppCheckListener() {
            @Override
            public void onAppsLoaded(List<ShareItemModel> apps) {
                // Clearing first keeps a repeated load from duplicating entries.
                shareItems.clear();
                shareItems.addAll(apps);

                ShareItemModel mico = new ShareItemModel(MimiApplication.instance.getResources().
                        getDrawable(R.mipmap.ic_mico), MimiApplication.instance.
                        getString(R.string.share_to_moments), "com.mico.outpage.OutPageFeedCreateActivity", "com.mico",0);
                shareItems.add(0, mico);

                Drawable drawable = MimiApplication.instance.getResources().
                        getDrawable(R.mipmap.more);
                shareItems.add(new ShareItemModel(drawable, MimiApplication.instance.getString(R.string.app_others),
                                "", "", 11));
            }
        });
    }
}
