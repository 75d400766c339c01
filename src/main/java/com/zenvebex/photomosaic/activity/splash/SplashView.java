/*
 * Callbacks that LicenseCallback's runnables use to update the splash screen after a license
 * check.
 */
package com.zenvebex.photomosaic.activity.splash;

public interface SplashView {

  void release();

  void showContent(boolean isShowing);

  void setSpinnerVisible(boolean isVisible);

  void showRetry(boolean retry);

  boolean isFinishing();

}
