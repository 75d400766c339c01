/*
 * Posted once the lite caption is fully opaque; its step then schedules the dismissal.
 */
package com.zenvebex.photomosaic.activity.splash;

class FadeRunnable implements Runnable {

  final SplashCanvas canvas;

  FadeRunnable(SplashCanvas splashCanvas) {
    this.canvas = splashCanvas;
  }

  @Override
  public void run() {
    this.canvas.step();
  }
}
