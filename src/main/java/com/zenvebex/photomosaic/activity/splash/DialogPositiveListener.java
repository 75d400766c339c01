package com.zenvebex.photomosaic.activity.splash;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Positive button of the licence dialog: retry checks the licence again, buy opens the store page
 * and closes the splash.
 */
class DialogPositiveListener implements DialogInterface.OnClickListener {

  final SplashActivity owner;
  private final boolean retry;

  DialogPositiveListener(SplashActivity activity, boolean retry) {
    owner = activity;
    this.retry = retry;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    if (retry) {
      owner.startLicenseCheck();
    } else {
      try {
        owner.startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + owner.getPackageName())));
      } catch (ActivityNotFoundException e) {
        owner.startActivity(new Intent(Intent.ACTION_VIEW,
            Uri.parse("http://play.google.com/store/apps/details?id=" + owner.getPackageName())));
      }
      owner.finish();
    }
  }
}
