/*
 * Click handler for the progress screen's error dialog that ends ProgressActivity with a cancelled
 * result whichever button is pressed.
 */
package com.zenvebex.photomosaic.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final ProgressActivity activity;

    CancelDialogListener(ProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.finishAsCancelled();
    }
}
