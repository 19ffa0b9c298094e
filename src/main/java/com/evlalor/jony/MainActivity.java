/*
 * Hosts the main screen. Three tab fragments share one container, and a radio group switches
 * between them by showing one and hiding the others. On a fresh start, a splash fragment covers
 * everything until it is clicked. A click in the hot tab jumps to the all tab and selects that
 * sticker there. The drawer's menu items record an analytics event and then open a partner app,
 * the store rating page or a text share chooser.
 */
package com.evlalor.jony;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.evlalor.jony.dialog.ShareListDialog;
import com.evlalor.jony.fragment.AllFragment;
import com.evlalor.jony.fragment.FavorFragment;
import com.evlalor.jony.fragment.HotFragment;
import com.evlalor.jony.fragment.SplashFragment;
import com.evlalor.jony.net.MImageLoader;
import com.evlalor.jony.utils.PicShareUtil;
import com.evlalor.jony.utils.UmengUtils;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements HotItemClickListener {
    //当前选中的Tab
    private String currentTab = "hot";
    //三个Fragment
    private HotFragment hotFragment;
    private AllFragment allFragment;
    private FavorFragment favorFragment;
    //欢迎界面
    private SplashFragment splashFragment;
    //上次按下返回键的时间
    private long lastBackPressTime;
    //存放三个Fragment
    private Map<String, Fragment> fragmentMap = new HashMap<String, Fragment>();

    /**
     * Filled in by the view injector, so it stays package-private and is non-null only after
     * setContentView.
     */
    DrawerLayout drawerLayout;
    RadioGroup tabGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView also injects the views, and initListeners needs tabGroup and
        // drawerLayout, so this order must hold.
        setContentView(R.layout.activity_main);

        initFragments();
        initListeners();
    }

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        // A recreated activity gets its tab fragments back from the fragment manager, and no new
        // splash.
        for (String tag : new String[]{"hot", "all", "favor"}) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(tag);
            if (restored != null) {
                fragmentMap.put(tag, restored);
            }
        }
        // The splash removes itself on its first click. It is added only when no tab fragment was
        // restored.
        splashFragment = new SplashFragment();
        splashFragment.setClickListener(new HotItemClickListener() {
            @Override
            public void onItemClick(Object view) {
                getSupportFragmentManager().beginTransaction().remove(splashFragment).commit();
            }
        });
        // On the first build, the splash is added, and the three fragments are created and stored
        // under "hot", "all" and "favor".
        if (fragmentMap.isEmpty()) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_all_content, splashFragment).commit();
            hotFragment = new HotFragment();
            allFragment = new AllFragment();
            favorFragment = new FavorFragment();

            //设置listener，当hot界面中有表情点击时，自动跳转到所有界面
            hotFragment.setItemClickListener(this);

            fragmentMap.put("hot", hotFragment);
            fragmentMap.put("all", allFragment);
            fragmentMap.put("favor", favorFragment);

            // One transaction adds all three fragments under their tags and hides two, so only hot
            // is visible at start, matching currentTab.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_container, hotFragment, "hot")
                    .add(R.id.fl_container, allFragment, "all")
                    .add(R.id.fl_container, favorFragment, "favor")
                    .hide(allFragment)
                    .hide(favorFragment)
                    .commit();
        } else {
            hotFragment = (HotFragment) fragmentMap.get("hot");
            allFragment = (AllFragment) fragmentMap.get("all");
            favorFragment = (FavorFragment) fragmentMap.get("favor");
            // The listener is not kept across recreation, so the restored hot fragment is wired
            // again.
            hotFragment.setItemClickListener(this);
            // Hides all three, then shows the one for currentTab, whatever visibility the restored
            // fragments had.
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(hotFragment)
                    .hide(allFragment)
                    .hide(favorFragment)
                    .show(fragmentMap.get(currentTab))
                    .commit();
        }
    }

    private void initListeners() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each case hides the old tab before currentTab moves on. Ids not listed here are
                // ignored.
                switch (checkedId) {
                    case R.id.rb_hot:
                        switchTab(currentTab, "hot");
                        currentTab = "hot";
                        break;
                    case R.id.rb_all:
                        switchTab(currentTab, "all");
                        currentTab = "all";
                        break;
                    case R.id.rb_favor:
                        switchTab(currentTab, "favor");
                        currentTab = "favor";
                        break;
                }
            }
        });

        drawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                UmengUtils.onShowMenu();
            }
        });
    }

    /**
     * 切换tab
     *
     * @param fromTag 开始
     * @param toTag   结束
     */
    private void switchTab(String fromTag, String toTag) {
        // The same tag on both sides means no transaction, so selecting the active tab again does
        // nothing. Example: from "hot" to "all" shows all and hides hot in one commit.
        if (!fromTag.equals(toTag)) {
            getSupportFragmentManager().beginTransaction()
                    .show(fragmentMap.get(toTag))
                    .hide(fragmentMap.get(fromTag))
                    .commit();
        }
    }

    /**
     * 从热门界面跳转到所有
     */
    @Override
    public void onItemClick(Object view) {
        //跳到All标签
        ((RadioButton) tabGroup.getChildAt(1)).setChecked(true);
        // Checking child 1 fires the checked-change listener, which switches to the all tab; the
        // sticker is then selected in that fragment. This relies on the all button being the
        // group's second child.
        allFragment.selectSticker(view);
    }

    //返回键：先关闭抽屉菜单，否则两次按下才退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the drawer is open, the back press only closes it.
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawers();
                return false;
            } else {
                long now = System.currentTimeMillis();
                // Example: presses at 10,000 ms and 11,500 ms are 1,500 ms apart, which is not
                // above 2000, so the second press falls through to super and leaves. A press more
                // than 2000 ms after the last one only resets the time and shows the toast.
                if (now - lastBackPressTime > 2000) {
                    lastBackPressTime = now;
                    Toast.makeText(this, getString(R.string.common_double_back_exit), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        // Keys other than back, and a second back press within the window, get the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    //展开抽屉菜单
    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    //打开推荐应用
    public void shareAppLink() {
        //友盟统计
        UmengUtils.onMenuItemClick();
        // The extra string carries URL-encoded utm referrer parameters, passed on to openMico.
        PicShareUtil.openMico(this, "&referrer=utm_source%3Dsticker%26utm_medium%3Dsetting");
    }

    //评分
    public void rateApp() {
        //友盟统计
        UmengUtils.onMenuItemClick();
        //跳转到市场评分
        PicShareUtil.openAppStore(this, this.getPackageName(), "");
    }

    //分享APP
    public void shareText() {
        //友盟统计
        UmengUtils.onMenuItemClick();
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The shared text is the localized message followed by the app link on its own line.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content) + "\nhttps://share.example/sticker");
        shareIntent.setType("text/plain");
        // createChooser asks the user to pick a target app each time.
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_with)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The image loader and the share item list are set up again on every resume, not only at
        // creation.
        MImageLoader.init();
        //加载分享项
        ShareListDialog.loadShareItems();
    }
}
