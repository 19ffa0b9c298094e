/*
 * A single shared popup that previews a sticker above a touched item. getInstance builds it once
 * from the application context. initViews must then run to find the static image view and the GIF
 * view and to measure the popup height. show and showWithOffset choose a view by sticker type and
 * place the popup above the anchor. position holds the previewed item, or -1 when none, so callers
 * can check what is open.
 */
package com.evlalor.jony.dialog;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.evlalor.jony.Constance;
import com.evlalor.jony.MimiApplication;
import com.evlalor.jony.R;
import com.evlalor.jony.model.StickerItemModel;
import com.evlalor.jony.net.MImageLoader;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;

public class GifShowWindow extends PopupWindow {
    private int position = -1;
    /**
     * Measured once in initViews; each show lifts the popup by this amount so that it sits above
     * the anchor.
     */
    private int popupHeight;

    private static GifShowWindow instance;

    private GifImageView gifShow;
    private ImageView picShow;

    private GifShowWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * The popup is created lazily on first call, sized to its content, focusable and closed by
     * touches outside it.
     */
    public static GifShowWindow getInstance() {
        if(instance == null) {
            synchronized (GifShowWindow.class) {
                if(instance == null) {
                    View contentView = LayoutInflater.from(MimiApplication.instance).inflate(R.layout.dialog_gif, null);
                    instance = new GifShowWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    instance.setOutsideTouchable(true);
                    Drawable drawable = MimiApplication.instance.getResources().getDrawable(R.drawable.layout_round_corner);
                    instance.setBackgroundDrawable(drawable);
                }
            }
        }
        return instance;
    }

    /**
     * Must run before show or showWithOffset, since both use the image views and popupHeight.
     */
    public void initViews() {
        View contentView = getContentView();
        picShow = (ImageView) contentView.findViewById(R.id.iv_pic_show);
        gifShow = (GifImageView) contentView.findViewById(R.id.iv_show_gif);

        measureContent(contentView);
        popupHeight = contentView.getMeasuredHeight();
    }

    /**
     * The content view has no parent yet, so it is measured by hand. The width spec comes from its
     * layout params with an unconstrained parent. The height is exact when a positive height is
     * set and otherwise unbounded, so getMeasuredHeight gives the natural height.
     */
    private void measureContent(View contentView) {
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        if(params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int height;
        int heightMode;
        if(params.height > 0) {
            heightMode = View.MeasureSpec.EXACTLY;
            height = params.height;
        }else {
            heightMode = View.MeasureSpec.UNSPECIFIED;
            height = 0;
        }
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, heightMode);
        contentView.measure(widthSpec, heightSpec);
    }

    public void show(View anchorView, int position, StickerItemModel model) {
        this.position = position;

        int yOffset = 0;

        // A negative top means the anchor is partly scrolled above its parent; with top -30,
        // height 100 and popupHeight 200, the offset becomes 30 - 100 - 200 = -270.
        int top = anchorView.getTop();
        if(top < 0) {
            yOffset = -top;
        }

        if (model.getType() == 0) {
            picShow.setVisibility(View.VISIBLE);
            gifShow.setVisibility(View.GONE);
            showPic(model);
        }else {
            picShow.setVisibility(View.GONE);
            gifShow.setVisibility(View.VISIBLE);
            loadImage(model);
        }

        // Offsets count from the anchor's bottom edge, so subtracting the anchor height and
        // popupHeight puts the popup's bottom at the anchor's top.
        showAsDropDown(anchorView, 0, yOffset + (-anchorView.getHeight() - popupHeight));
    }

    /**
     * The GIF is looked up as the encoded sticker id under stickerDir; when absent, a placeholder
     * shows while it downloads, and a response points the view at that same path, while a failure
     * leaves the placeholder.
     */
    private void loadImage(StickerItemModel model) {
        final File file = new File(Constance.stickerDir,
                Constance.encodeFileName("/" + model.getId()));
        if (file.exists()) {
            gifShow.setImageURI(Uri.fromFile(file));
        }else {
            gifShow.setImageResource(R.mipmap.photo_filter_image_empty);
            String url = Constance.getImageUrl(model.getId());
            MImageLoader.downloadImage(url, new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {

                }

                @Override
                public void onResponse(Response response) throws IOException {
                    gifShow.setImageURI(Uri.fromFile(file));
                }
            });
        }
    }

    private void showPic(StickerItemModel model) {
        MImageLoader.displayImage(Constance.getImageUrl(model.getId()), picShow);
    }

    /**
     * Resets position to -1 and empties both views before dismissing, so neither keeps the
     * previous sticker's image.
     */
    public void dismissAndReset() {
        position = -1;
        picShow.setImageDrawable(null);
        gifShow.setImageDrawable(null);
        dismiss();
    }

    public int getPosition() {
        return position;
    }

    /**
     * Like show, but offsetY is added to the anchor's top to judge whether the popup fits above
     * the anchor.
     */
    public void showWithOffset(View anchor, int position, int offsetY, StickerItemModel model) {
        this.position = position;

        if(model.getType() == 0) {
            picShow.setVisibility(View.VISIBLE);
            gifShow.setVisibility(View.GONE);
            showPic(model);
        }else {
            picShow.setVisibility(View.GONE);
            gifShow.setVisibility(View.VISIBLE);
            loadImage(model);
        }
        int yOffset = -anchor.getHeight() - popupHeight;

        // Push the popup down when it would not fit above the anchor
        if(offsetY + anchor.getTop() <= popupHeight) {
            // Example: popupHeight 200, anchor top 50, offsetY 100, height 80; 150 is at most 200,
            // so the offset goes from -280 to -230, moving the popup 50 pixels lower.
            yOffset += popupHeight - offsetY - anchor.getTop();
        }

        showAsDropDown(anchor, 0, yOffset);
    }
}
