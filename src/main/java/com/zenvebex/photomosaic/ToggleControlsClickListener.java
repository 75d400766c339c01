/*
 * Click handler that flips the help activity's fullscreen controls between shown and hidden.
 * HelpActivity attaches it to its fullscreen content view.
 */
package com.zenvebex.photomosaic;

import android.view.View;
import android.view.View.OnClickListener;

class ToggleControlsClickListener implements OnClickListener {
  final HelpActivity activity;

  ToggleControlsClickListener(HelpActivity helpActivity) {
    activity = helpActivity;
  }

  @Override
  public void onClick(View view) {
    // This reads the controller field at click time, which works because onCreate sets that field
    // before attaching this listener.
    activity.fullscreenController.toggle();
  }
}
