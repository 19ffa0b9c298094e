/*
 * Shows hot stickers as a grid under an auto-scrolling banner with one radio dot per banner item.
 * onCreateView binds views, sets the grid adapter and calls loadData, which either requests data
 * through StickerRestClient or, when the grid already has items and banner data is kept, redraws
 * the banner from that data. onSuccess reads a "banner" object (its "size" and "datas") plus a
 * top-level "datas" array, rendering the banner and filling the grid. Grid and banner taps both go
 * to the optional HotItemClickListener, and the lifecycle methods pause, resume and stop the
 * banner's auto-scroll.
 */
package com.evlalor.jony.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.evlalor.jony.Constance;
import com.evlalor.jony.HotItemClickListener;
import com.evlalor.jony.R;
import com.evlalor.jony.adapter.HotStickerAdapter;
import com.evlalor.jony.adapter.MPagerAdapter;
import com.evlalor.jony.model.StickerModel;
import com.evlalor.jony.net.MImageLoader;
import com.evlalor.jony.net.TestAsyncHandler;
import com.evlalor.jony.utils.ObjUtil;
import com.evlalor.jony.utils.StickerRestClient;
import com.evlalor.jony.widget.CyclingViewPager;
import com.evlalor.jony.widget.NoDataLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HOT贴纸
 */
public class HotFragment extends Fragment implements View.OnClickListener ,StickerRestClient.ResultCallBack{
    GridView gridView;
    NoDataLayout noDataLayout;
    CyclingViewPager bannerPager;
    RadioGroup dotGroup;

    /**
     * The activity from onAttach; it inflates banner images and dots and outlives a rebuilt view.
     */
    private Context context;
    private HotStickerAdapter adapter;
    /**
     * bannerData and bannerCount keep the last rendered banner so loadData can redraw it on a new
     * view without a request.
     */
    private JSONArray bannerData;
    private int bannerCount;
    /**
     * Null until setItemClickListener is called; every tap checks for null first, so taps before
     * that are ignored.
     */
    private HotItemClickListener itemClickListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        adapter = new HotStickerAdapter(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot, container, false);
        ButterKnife.inject(this, view);

        initAdapter();
        bindListeners();

        return view;
    }

    private void initAdapter() {
        // Falls back to a new adapter if none exists yet, since loadData reads it without a null
        // check.
        if(ObjUtil.isNull(adapter))
            adapter = new HotStickerAdapter(context);
        gridView.setAdapter(adapter);

        loadData();
    }

    private void bindListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!ObjUtil.isNull(itemClickListener)){
                    itemClickListener.onItemClick(adapter.getItem(position));
                }
            }
        });
        bannerPager.setAutoScroll(true);
        bannerPager.setPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // check the dot matching the shown banner
            @Override
            public void onPageSelected(int position) {
                RadioButton shownDot = (RadioButton) dotGroup.getChildAt(position);
                // Positions arrive shifted past the leading copy, one per dot; getChildAt returns
                // null for any other, which checks no dot.
                if(!ObjUtil.isNull(shownDot))
                    shownDot.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds count dots and checks the first, then count+2 banner images: the last item, items 0
     * to count-1, then item 0 again; for count 3 the pages show items 2, 0, 1, 2, 0. count must be
     * at least 1 and no larger than the array, or getJSONObject is asked for an index outside it.
     * The data is stored only after the pager adapter is set, so a JSONException leaves the
     * previously kept data.
     */
    private void renderBanner(int count, JSONArray array) throws JSONException {
        dotGroup.removeAllViews();
        for(int i=0; i<count; i++){
            View dot = LayoutInflater.from(context).inflate(R.layout.iv_banner_dot, dotGroup ,false);
            dotGroup.addView(dot);
        }
        // With no dots getChildAt returns null, so nothing is checked.
        RadioButton firstDot = (RadioButton) dotGroup.getChildAt(0);
        if(!ObjUtil.isNull(firstDot))
            firstDot.setChecked(true);

        // last item first and first item last, so the pager can cycle
        List<StickerModel> models = new ArrayList<>();
        models.add(new StickerModel().parseJSONObject(array.getJSONObject(count-1)));
        for(int i=0; i<count; i++){
            models.add(new StickerModel().parseJSONObject(array.getJSONObject(i)));
        }
        models.add(new StickerModel().parseJSONObject(array.getJSONObject(0)));
        int size = models.size();
        List<View> views = new ArrayList<>();
        for(int i=0; i<size; i++){
            StickerModel model = models.get(i);
            ImageView imageView = (ImageView) View.inflate(context, R.layout.item_banner_hot, null);
            imageView.setTag(model);
            // Each image carries its model as tag and this fragment as listener, so onClick can
            // hand the model on.
            imageView.setOnClickListener(this);
            views.add(imageView);
            MImageLoader.displayImage(Constance.getImageUrl(model.getCoverFid()), imageView);
        }
        bannerPager.setAdapter(new MPagerAdapter(views));

        bannerData = array;
        bannerCount = count;
    }

    public void retry(){
        noDataLayout.hide();
        loadData();
    }

    private void loadData() {
        // Cached data is reused only when the grid has items and a non-empty banner array is kept;
        // otherwise a new request is made.
        if(!adapter.isEmpty() && !ObjUtil.isNull(bannerData) && bannerData.length() !=0){
            try {
                // The count is the server's "size" field of the last render, as in onSuccess.
                renderBanner(bannerCount, bannerData);
                adapter.notifyDataSetChanged();
                noDataLayout.showContent();
            } catch (JSONException e) {
                noDataLayout.showEmpty();
            }
        }else {
            // The fragment is the callback, so the reply reaches onSuccess or onFailure.
            StickerRestClient.get(Constance.getStickerJsonUrl("sticker_hot"), null, new TestAsyncHandler(this));
        }
    }

    public void setItemClickListener(HotItemClickListener clickListener){
        itemClickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if(!ObjUtil.isNull(itemClickListener)){
            // Banner images pass their StickerModel tag, so the listener sees a banner tap like a
            // grid item.
            itemClickListener.onItemClick(v.getTag());
        }
    }

    @Override
    public void onSuccess(String content) {
        // A reply ObjUtil counts as empty takes the failure path.
        if(ObjUtil.isEmpty(content)){
            onFailure(null);
        }else {
            try {
                JSONObject object = new JSONObject(content);
                JSONObject obj = object.getJSONObject("banner");
                // The banner is rendered before the grid list is parsed, so a JSONException in the
                // grid part still shows the empty state although the banner is already drawn and
                // kept.
                renderBanner(obj.getInt("size"), obj.getJSONArray("datas"));
                JSONArray array = object.getJSONArray("datas");
                int size = array.length();
                List<StickerModel> models = new ArrayList<>();
                for(int i=0; i<size; i++){
                    models.add(new StickerModel().parseJSONObject(array.getJSONObject(i)));
                }
                // Grid items are set before showContent, so the content appears already filled.
                adapter.setStickers(models);
                noDataLayout.showContent();
            } catch (JSONException e) {
                noDataLayout.showEmpty();
            }
        }
    }

    @Override
    public void onFailure(String error) {
        noDataLayout.showEmpty();
    }

    /**
     * Auto-scroll is stopped both here and in onDestroy, since the view can be destroyed while the
     * fragment instance stays.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bannerPager.stopAutoScroll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bannerPager.stopAutoScroll();
    }

    /**
     * Pausing and resuming with the fragment keeps the banner from advancing while it is not in
     * front.
     */
    @Override
    public void onPause() {
        super.onPause();
        bannerPager.pauseAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerPager.resumeAutoScroll();
    }
}
