/*
 * Relays visibility reports to the splash activity: each time the listened-to UI becomes visible,
 * it asks the activity to hide again after 3000; a hidden report does nothing.
 */
package com.zenvebex.photomosaic.activity.splash;

import android.annotation.TargetApi;
import android.os.Build;

import com.zenvebex.tronfont.d.VisibilityListener;

class HomeListener implements VisibilityListener {

  final SplashActivity owner;

  HomeListener(SplashActivity activity) {
    owner = activity;
  }

  @Override
  @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
  public void onVisibilityChanged(boolean isVisible) {
    if (isVisible) {
      owner.scheduleHide(3000);
    }
  }
}
