/*
 * Base class for the app's activities. Once a layout is set, it binds the annotated views through
 * ButterKnife. It also reports each resume and pause to the MobclickAgent analytics agent.
 */
package com.evlalor.jony;

import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

/**
 * activity的基类
 */
public class BaseActivity extends FragmentActivity {
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Injection must come after super.setContentView, because the views it looks up exist only
        // once the layout is inflated.
        ButterKnife.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
