/*
 * Requests another onDraw. SplashCanvas reposts one shared instance 16 ms ahead to pace each
 * animation frame.
 */
package com.zenvebex.photomosaic.activity.splash;

class InvalidateRunnable implements Runnable {

  final SplashCanvas canvas;

  InvalidateRunnable(SplashCanvas splashCanvas) {
    this.canvas = splashCanvas;
  }

  @Override
  public void run() {
    this.canvas.invalidate();
  }
}
