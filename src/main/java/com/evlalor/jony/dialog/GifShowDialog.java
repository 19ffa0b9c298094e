/*
 * Shows one sticker or picture in a window sized to its content, chosen by the intent's "id" and
 * "typeId" extras. onCreate sets the layout, then shrinks and centers the window, then loads the
 * media, which relies on gifView and iv_pic_show being set. Only the view for the chosen type is
 * made visible: type 1 decodes a GIF file from the sticker directory, and type 0 shows a picture.
 * onDestroy recycles any GifDrawable left on gifView.
 */
package com.evlalor.jony.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.InjectView;

import com.evlalor.jony.BaseActivity;
import com.evlalor.jony.Constance;
import com.evlalor.jony.R;
import com.evlalor.jony.net.MImageLoader;
import com.evlalor.jony.utils.ObjUtil;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifShowDialog extends BaseActivity {

    @InjectView(R.id.iv_show_gif)
    GifImageView gifView;

    @InjectView(R.id.iv_pic_show)
    ImageView iv_pic_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gif);
        setWindowLayout();
        loadMedia();
    }

    private void setWindowLayout(){
        // WRAP_CONTENT on both sides plus center gravity makes the window only as large as the
        // shown media.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    private void loadMedia(){
        String imgId = getIntent().getStringExtra("id");
        // A missing typeId reads as -1, which matches neither branch, so nothing is made visible.
        int typeId = getIntent().getIntExtra("typeId",-1);
        // An empty id returns before either view is touched.
        if (ObjUtil.isEmpty(imgId)){
            return;
        }
        if (typeId==1){
            gifView.setVisibility(View.VISIBLE);
            try {
                // The file name comes from the id with a leading slash, so id "abc" is looked up
                // as encodeFileName("/abc") inside stickerDir.
                final GifDrawable drawable = new GifDrawable(new File(Constance.stickerDir,Constance.encodeFileName("/"+imgId)));
                gifView.setImageDrawable(drawable);
            } catch (IOException e) {
            }
        }else if (typeId==0) {
            iv_pic_show.setVisibility(View.VISIBLE);
            // try the locally stored jpg first, otherwise load from the remote url
            if (!MImageLoader.displayLocalImage(imgId.replaceAll("png","jpg"),iv_pic_show,null)){
                MImageLoader.displayImage(Constance.getImageUrl(imgId),iv_pic_show,null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the type 1 branch sets a drawable on gifView here. In other cases getDrawable can
        // be null, which the null check guards.
        final GifDrawable drawable = (GifDrawable) gifView.getDrawable();
        if (!ObjUtil.isNull(drawable)){
            drawable.recycle();
        }
    }
}
