/*
 * Posted 500 ms after the final phase to report completion to the canvas listener, if one is still
 * set.
 */
package com.zenvebex.photomosaic.activity.splash;

class DismissRunnable implements Runnable {

  final SplashCanvas canvas;

  DismissRunnable(SplashCanvas splashCanvas) {
    this.canvas = splashCanvas;
  }

  @Override
  public void run() {
    if (canvas.listener != null) {
      canvas.listener.onComplete();
    }
  }
}
