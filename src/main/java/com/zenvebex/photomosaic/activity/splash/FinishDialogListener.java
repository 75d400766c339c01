/*
 * Dialog button listener that finishes the splash activity whichever button was pressed, since the
 * id is ignored.
 */
package com.zenvebex.photomosaic.activity.splash;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {

  final SplashActivity owner;

  FinishDialogListener(SplashActivity activity) {
    owner = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    owner.finish();
  }
}
