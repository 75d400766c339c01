/*
 * Hooks into the help activity's fullscreen controller: whenever the controls become visible, it
 * queues a hide three seconds later.
 */
package com.zenvebex.photomosaic;

import android.annotation.TargetApi;
import android.os.Build;

import com.zenvebex.tronfont.d.VisibilityListener;

class ControlsVisibilityListener implements VisibilityListener {
  final HelpActivity activity;

  ControlsVisibilityListener(HelpActivity helpActivity) {
    activity = helpActivity;
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
  @Override
  public void onVisibilityChanged(boolean visible) {
    // A callback reporting hidden does nothing and leaves any pending hide in place.
    if (visible) {
      // Schedule a hide().
      activity.scheduleHide(3000);
    }
  }
}
