/*
 * Shows the full sticker list as a horizontal strip of tabs kept in step with a pager of
 * per-sticker pages. onCreateView binds the views and calls initList, which sets the strip's
 * adapter and then loadData; loadData either requests the list through StickerRestClient with this
 * fragment as callback or, when the adapter already holds stickers, reuses them. onSuccess parses
 * the reply into StickerModel items, fills the strip and builds one StickerFragment page per item,
 * while onFailure and parse errors show the empty state. Strip taps, pager swipes and
 * selectSticker all move the same selected position on both views.
 */
package com.evlalor.jony.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.evlalor.jony.Constance;
import com.evlalor.jony.R;
import com.evlalor.jony.adapter.AllTopAdapter;
import com.evlalor.jony.adapter.FragAdapter;
import com.evlalor.jony.model.StickerModel;
import com.evlalor.jony.net.TestAsyncHandler;
import com.evlalor.jony.utils.ObjUtil;
import com.evlalor.jony.utils.StickerRestClient;
import com.evlalor.jony.widget.NoDataLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有贴纸
 */
public class AllFragment extends Fragment implements View.OnClickListener , StickerRestClient.ResultCallBack {
    /**
     * Filled by AllFragment$$ViewInjector during onCreateView, so they stay package-private and
     * are null before that.
     */
    RecyclerView stickerList;
    ViewPager viewPager;
    NoDataLayout noDataLayout;

    /**
     * Created in onAttach and kept when the view is rebuilt, which is how loadData tells an
     * already fetched list from a fresh start.
     */
    private AllTopAdapter topAdapter;
    /**
     * Set only after a successful load; loadData's reuse branch puts it back on the new pager.
     */
    private FragAdapter pageAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        topAdapter = new AllTopAdapter(activity, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all, container, false);
        ButterKnife.inject(this, view);

        initList();
        bindPageListener();

        return view;
    }

    private void initList() {
        stickerList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Falls back to a new adapter if none exists yet, since loadData below reads it without a
        // null check.
        if(ObjUtil.isNull(topAdapter))
            topAdapter = new AllTopAdapter(getActivity(), this);
        stickerList.setAdapter(topAdapter);

        // Must come after setAdapter, because loadData reads the adapter's item count to choose
        // between fetching and reusing.
        loadData();
    }

    private void bindPageListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // keep the top list in step with the pager
            @Override
            public void onPageSelected(int position) {
                stickerList.scrollToPosition(position);
                topAdapter.setSelectedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * An empty adapter means nothing was fetched yet, so the list is requested. Otherwise the
     * items already held are refreshed in place, and a new view gets the pages held.
     */
    private void loadData() {
        if(topAdapter.getItemCount() == 0){
            // The fragment is handed in as the callback, so the reply comes back to its onSuccess
            // or onFailure.
            StickerRestClient.get(Constance.getStickerJsonUrl("sticker_all"), null, new TestAsyncHandler(this));
        }else {
            topAdapter.refresh();
            viewPager.setAdapter(pageAdapter);
            noDataLayout.showContent();
        }
    }

    /**
     * Moves strip and pager to the given sticker, which must be a StickerModel or the cast throws
     * ClassCastException. A negative index from indexOfSticker leaves everything as it is; the
     * pager jumps without animation.
     */
    public void selectSticker(Object obj){
        if(!ObjUtil.isNull(topAdapter)) {
            int pos = topAdapter.indexOfSticker((StickerModel) obj);
            if (pos >= 0) {
                stickerList.scrollToPosition(pos);
                viewPager.setCurrentItem(pos, false);
                topAdapter.setSelectedPosition(pos);
            }
        }
    }

    /**
     * Hides the no-data layout first; loadData shows content again only on its reuse path or,
     * after a request, from onSuccess.
     */
    public void retry(){
        noDataLayout.hide();
        loadData();
    }

    @Override
    public void onClick(View v) {
        // Expects the tapped strip item to carry its Integer position as view tag; any other tag
        // fails this cast.
        int pos = (int) v.getTag();
        // Tapping the tab that is already selected does nothing; otherwise the pager jumps
        // straight to the same index.
        if(pos != topAdapter.getSelectedPosition()) {
            topAdapter.setSelectedPosition(pos);
            viewPager.setCurrentItem(pos, false);
        }
    }

    @Override
    public void onSuccess(String content) {
        // A reply ObjUtil counts as empty takes the failure path and shows the empty state.
        if(ObjUtil.isEmpty(content)){
            onFailure(null);
        }else {
            try {
                List<StickerModel> models = new ArrayList<>();
                // Expects a JSON object with a "datas" array of sticker objects; a missing key or
                // a non-object element throws JSONException and lands in the catch below.
                JSONArray array = new JSONObject(content).getJSONArray("datas");
                int size = array.length();
                for(int i=0; i<size; i++){
                    models.add(new StickerModel().parseJSONObject(array.getJSONObject(i)));
                }
                // An empty "datas" array yields no models, so the empty state is shown instead of
                // a blank pager.
                if(ObjUtil.isEmpty(models)){
                    noDataLayout.showEmpty();
                }else {
                    topAdapter.setStickers(models);
                    List<Fragment> fragments = new ArrayList<>();
                    // One page per model in the same order as the strip, so a strip index is also
                    // a pager index; each page gets its model as the "obj" argument.
                    for(int i=0; i<size; i++){
                        StickerFragment sticker = new StickerFragment();
                        Bundle args = new Bundle();
                        args.putSerializable("obj", models.get(i));
                        sticker.setArguments(args);
                        fragments.add(sticker);
                    }
                    // The child fragment manager is used because the pages live inside this
                    // fragment.
                    pageAdapter = new FragAdapter(getChildFragmentManager(), fragments);
                    viewPager.setAdapter(pageAdapter);
                    noDataLayout.showContent();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                noDataLayout.showEmpty();
            }
        }
    }

    @Override
    public void onFailure(String error) {
        noDataLayout.showEmpty();
    }
}
