/*
 * Toggles the activity's system UI hider on each click of the attached view, and does nothing
 * while the hider is null.
 */
package com.zenvebex.photomosaic.activity.splash;

import android.view.View;

class ClickListener implements View.OnClickListener {

  final SplashActivity owner;

  ClickListener(SplashActivity activity) {
    owner = activity;
  }

  @Override
  public void onClick(View view) {
    if (owner.systemUiHider != null) {
      owner.systemUiHider.toggle();
    }
  }
}
