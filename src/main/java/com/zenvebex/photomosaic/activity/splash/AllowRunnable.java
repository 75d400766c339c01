/*
 * Posted when a license is allowed. It hides the spinner, shows the content and releases the view,
 * unless detach has already cleared the view.
 */
package com.zenvebex.photomosaic.activity.splash;

class AllowRunnable implements Runnable {

  final LicenseCallback owner;

  AllowRunnable(LicenseCallback callback) {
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
