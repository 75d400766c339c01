/*
 * Runnable posted by the help activity's handler that hides the fullscreen controls when it fires.
 */
package com.zenvebex.photomosaic;

class HideControlsTask implements Runnable {
  final HelpActivity activity;

  HideControlsTask(HelpActivity helpActivity) {
    activity = helpActivity;
  }

  @Override
  public void run() {
    activity.fullscreenController.hide();
  }
}
