package com.zenvebex.photomosaic.activity.splash;

import android.annotation.TargetApi;

import com.zenvebex.tronfont.d.VisibilityListener;

class HomeListener implements VisibilityListener {

  final SplashActivity owner;

  HomeListener(SplashActivity activity) {
    owner = activity;
  }

  @Override
  @TargetApi(13)
  public void onVisibilityChanged(boolean isVisible) {
    if (isVisible) {
      owner.scheduleCheck(3000);
    }
  }
}
