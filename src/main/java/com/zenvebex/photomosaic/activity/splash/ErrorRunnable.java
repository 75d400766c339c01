/*
 * Posted after a license application error, and reacts as for an allowed license: it hides the
 * spinner, shows content and releases the view.
 */
package com.zenvebex.photomosaic.activity.splash;

class ErrorRunnable implements Runnable {

  final LicenseCallback owner;

  ErrorRunnable(LicenseCallback callback) {
    owner = callback;
  }

  @Override
  public void run() {

    SplashView splashView = owner.view;
    if (splashView != null) {
      splashView.setSpinnerVisible(false);
      splashView.showContent(true);
      splashView.release();
    }
  }
}
