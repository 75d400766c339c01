/*
 * Close-button handler for the about dialog; it only dismisses, keeping the instance so
 * BaseDialogActivity can show it again.
 */
package com.zenvebex.photomosaic.activity;

import android.view.View;

class DismissAboutDialogListener implements View.OnClickListener {

    final BaseDialogActivity activity;

    DismissAboutDialogListener(final BaseDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.aboutDialog.dismiss();
    }
}
