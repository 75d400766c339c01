/*
 * Every touch reschedules the activity's hide with 3000; returning false leaves the event
 * unconsumed for normal handling.
 */
package com.zenvebex.photomosaic.activity.splash;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {

  final SplashActivity owner;

  TouchListener(SplashActivity activity) {
    owner = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    owner.scheduleHide(3000);
    return false;
  }
}
