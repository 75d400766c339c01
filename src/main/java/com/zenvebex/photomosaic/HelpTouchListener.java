package com.zenvebex.photomosaic;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class HelpTouchListener implements OnTouchListener {
  final HelpActivity activity;

  HelpTouchListener(HelpActivity helpActivity) {
    activity = helpActivity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // Whenever the user is interacting with the UI, postpone
    // the auto-hide
    activity.scheduleHide(3000);
    // Returning false leaves the touch unconsumed, so the view still scrolls as normal.
    return false;
  }
}
