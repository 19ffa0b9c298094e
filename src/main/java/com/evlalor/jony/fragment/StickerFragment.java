/*
 * Shows the stickers of one package in a grid and fetches their list from the server when the view
 * is built. onCreateView reads the package from the "obj" argument, wires the grid to a
 * StickerAdapter and starts the request with this fragment as the ResultCallBack. When the request
 * succeeds, onSuccess turns the reply's "datas" array into items and hands them to that same
 * adapter. A tap on a cell passes the item to FavorFragment.openSticker.
 */
package com.evlalor.jony.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evlalor.jony.Constance;
import com.evlalor.jony.R;
import com.evlalor.jony.adapter.StickerAdapter;
import com.evlalor.jony.model.StickerItemModel;
import com.evlalor.jony.model.StickerModel;
import com.evlalor.jony.net.TestAsyncHandler;
import com.evlalor.jony.utils.ObjUtil;
import com.evlalor.jony.utils.StickerRestClient;
import com.evlalor.jony.widget.StickerGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个表情包的表情页，参数"obj"为StickerModel
 */
public class StickerFragment extends Fragment implements StickerRestClient.ResultCallBack {
    /**
     * Created in onCreateView and filled later by onSuccess, so the reply can only land after a
     * view exists.
     */
    private StickerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with an "obj" argument holding a StickerModel; without it
        // this line fails before anything is shown.
        StickerModel sticker = (StickerModel) getArguments().getSerializable("obj");
        StickerGridView gridView = (StickerGridView) inflater.inflate(R.layout.fragment_sticker, container, false);
        adapter = new StickerAdapter(getActivity(), sticker.getType());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item at the tapped position is cast to StickerItemModel and passed
                // with this fragment and the value 1.
                FavorFragment.openSticker(StickerFragment.this, (StickerItemModel) adapter.getItem(position), 1);
            }
        });

        // The request is sent only after adapter is assigned, because onSuccess writes straight
        // into it.
        StickerRestClient.get(Constance.getStickerJsonUrl(sticker.getId()), null, new TestAsyncHandler(this));
        return gridView;
    }

    @Override
    public void onSuccess(String content) {
        // An empty or null reply leaves the grid as it was.
        if(ObjUtil.isEmpty(content)){
            return;
        }
        try {
            // The list is built fully before setStickers, so a JSONException part way through
            // shows none of the parsed items.
            List<StickerItemModel> stickers = new ArrayList<>();
            JSONArray array = new JSONObject(content).getJSONArray("datas");
            for(int i=0; i<array.length(); i++){
                stickers.add(new StickerItemModel().parseJSONObjectFavor(array.getJSONObject(i)));
            }
            adapter.setStickers(stickers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed request changes nothing; the grid keeps whatever it showed before.
     */
    @Override
    public void onFailure(String error) {
    }
}
