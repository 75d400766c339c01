/*
 * Posted once the grid lines are fully opaque; step then starts the cell flip phase.
 */
package com.zenvebex.photomosaic.activity.splash;

class GridRunnable implements Runnable {

  final SplashCanvas canvas;

  GridRunnable(SplashCanvas splashCanvas) {
    this.canvas = splashCanvas;
  }

  @Override
  public void run() {
    this.canvas.step();
  }
}
