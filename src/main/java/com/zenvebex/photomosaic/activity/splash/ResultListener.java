package com.zenvebex.photomosaic.activity.splash;

import android.annotation.TargetApi;

import com.zenvebex.tronfont.d.VisibilityListener;

class ResultListener implements VisibilityListener {

  final SplashActivity owner;

  ResultListener(SplashActivity activity) {
    owner = activity;
  }

  @Override
  @TargetApi(13)
  public void onVisibilityChanged(boolean isVisible) {
    if (isVisible) {
      SplashActivity.scheduleCheck(owner, 3000);
    }
  }
}
