/*
 * Posted when a license is refused. It hides the spinner and shows retry, flagged true for the
 * retry reason.
 */
package com.zenvebex.photomosaic.activity.splash;

class DisallowRunnable implements Runnable {

  private final boolean retry;
  final LicenseCallback owner;

  DisallowRunnable(LicenseCallback callback, boolean isNetworkIssue) {
    this.owner = callback;
    this.retry = isNetworkIssue;
  }

  @Override
  public void run() {

    SplashView splashView = owner.view;
    // Checked again at run time, because the view can detach or start finishing after the runnable
    // was posted.
    if ((splashView != null) && (!splashView.isFinishing())) {
      splashView.setSpinnerVisible(false);
      splashView.showRetry(this.retry);
    }
  }
}
