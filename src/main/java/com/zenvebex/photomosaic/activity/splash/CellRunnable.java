/*
 * Posted once the glyph renderer finishes, moving the canvas on to its grid fade phase.
 */
package com.zenvebex.photomosaic.activity.splash;

class CellRunnable implements Runnable {

  final SplashCanvas canvas;

  CellRunnable(SplashCanvas splashCanvas) {
    this.canvas = splashCanvas;
  }

  @Override
  public void run() {
    this.canvas.step();
  }
}
