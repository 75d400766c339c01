/*
 * Error dialog button handler that dismisses the dialog and clears the activity's reference, so
 * the next onPause records no visible error dialog to restore.
 */
package com.zenvebex.photomosaic.activity;

import android.content.DialogInterface;

class DismissErrorDialogListener implements DialogInterface.OnClickListener {

    final BaseDialogActivity activity;

    DismissErrorDialogListener(BaseDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.errorDialog.dismiss();
        activity.errorDialog = null;
    }
}
