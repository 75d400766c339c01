/*
 * Posted when every grid cell has flipped; step then enters the lite phase or schedules dismissal.
 */
package com.zenvebex.photomosaic.activity.splash;

class FlipRunnable implements Runnable {

  final SplashCanvas canvas;

  FlipRunnable(SplashCanvas splashCanvas) {
    this.canvas = splashCanvas;
  }

  @Override
  public void run() {
    this.canvas.step();
  }
}
