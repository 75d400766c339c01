/*
 * Calls the activity's hideSystemUi when run; posting it defers the hide.
 */
package com.zenvebex.photomosaic.activity.splash;

class StartRunnable implements Runnable {

  final SplashActivity owner;

  StartRunnable(SplashActivity activity) {
    owner = activity;
  }

  @Override
  public void run() {
    owner.hideSystemUi();
  }
}
