/*
 * An activity shown as a dialog that asks the user to install the app with package "com.mico".
 * onCreate sizes the window and the preview. The download action records the click, opens the
 * store page and closes. adjustDialogSize reads picShow, so that field must already be bound when
 * setContentView returns.
 */
package com.evlalor.jony.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evlalor.jony.BaseActivity;
import com.evlalor.jony.R;
import com.evlalor.jony.utils.PicShareUtil;
import com.evlalor.jony.utils.UmengUtils;

public class DownLoadMicoDialog extends BaseActivity {
    View picShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download_mico);
        adjustDialogSize();
    }

    private void adjustDialogSize() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Example: on a 1080-pixel-wide screen the window is 810 pixels wide, and the preview
        // below is made 810 pixels tall, a square.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.75);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);

        ViewGroup.LayoutParams picParams = picShow.getLayoutParams();
        picParams.height = params.width;
        picShow.setLayoutParams(picParams);
    }

    public void downloadMico() {
        UmengUtils.onDownloadButtonClick();
        boolean isShare = getIntent().getBooleanExtra("isShare", false);
        if(isShare){
            PicShareUtil.openAppStore(this, "com.mico", "&referrer=utm_source%3Dsticker%26utm_medium%3Dsetting");
        }else {
            PicShareUtil.openAppStore(this, "com.mico", "&referrer=utm_source%3Dsticker%26utm_medium%3Dsetting");
        }
        // The activity closes itself once the store has been opened, whichever branch ran.
        finish();
    }
}
