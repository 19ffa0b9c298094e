/*
 * Plays a one-shot splash animation on the bound view as soon as the view is created. When the
 * animation ends, it either notifies the HotItemClickListener set through setClickListener,
 * passing null, or removes this fragment from its activity. The listener must be set before the
 * animation ends for the first path to be taken.
 */
package com.evlalor.jony.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;

import com.evlalor.jony.HotItemClickListener;
import com.evlalor.jony.MimiApplication;
import com.evlalor.jony.R;
import com.evlalor.jony.utils.ObjUtil;

public class SplashFragment extends Fragment {
    View splashView;

    private HotItemClickListener clickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        ButterKnife.inject(this, view);

        playSplashAnimation();

        return view;
    }

    private void playSplashAnimation() {
        // Loaded through MimiApplication.instance; setFillAfter keeps the last frame on screen
        // after the animation ends.
        Animation animation = AnimationUtils.loadAnimation(MimiApplication.instance, R.anim.splash_act_anim);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(!ObjUtil.isNull(clickListener)){
                    // The listener receives null as its item, so it must accept a null argument
                    // here.
                    clickListener.onItemClick(null);
                }else {
                    // no listener: take this fragment off the activity
                    SplashFragment.this.getActivity().getSupportFragmentManager().beginTransaction()
                            .remove(SplashFragment.this).commit();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Started from onCreateView, before the view is returned to the fragment manager.
        splashView.startAnimation(animation);
    }

    public void setClickListener(HotItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
