/*
 * Receives license check results and forwards each one to the view by posting a runnable on a
 * Handler created with the callback, so the view updates run on the constructing thread's looper.
 * The view and handler stay set until detach. Results arriving after detach, or while the view is
 * finishing, post nothing.
 */
package com.zenvebex.photomosaic.activity.splash;

import android.os.Handler;
import android.util.Log;

import com.google.android.vending.licensing.LicenseCheckerCallback;

class LicenseCallback implements LicenseCheckerCallback {

  private Handler handler;
  SplashView view;

  public LicenseCallback(SplashView splashView) {
    this.view = splashView;
    this.handler = new Handler();
  }

  /**
   * Nulls both references, so later results are ignored and runnables already posted skip the view
   * when they run.
   */
  public void detach() {
    this.view = null;
    this.handler = null;
  }

  @Override
  public void allow(int reason) {
    if ((this.view != null) && (!this.view.isFinishing()) && (this.handler != null)) {
      this.handler.post(new AllowRunnable(this));
    }
  }

  @Override
  public void dontAllow(int reason) {
    if ((this.view != null) && (!this.view.isFinishing())) {
      // 291 is the licensing policy's retry code
      boolean isNetworkIssue = reason == 291;
      if (this.handler != null) {
        this.handler.post(new DisallowRunnable(this, isNetworkIssue));
      }
    }
  }

  @Override
  public void applicationError(final int reason) {
    if ((this.view != null) && (!this.view.isFinishing())) {
      Log.e(SplashActivity.class.getSimpleName(), "License check application error - " + SplashActivity.getLicenseErrorMessage(reason));
      if (this.handler != null) {
        this.handler.post(new ErrorRunnable(this));
      }
    }
  }
}
