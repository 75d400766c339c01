/*
 * Upgrade-button handler for the about dialog that opens the application's store listing through
 * BaseDialogActivity.openMarketPage.
 */
package com.zenvebex.photomosaic.activity;

import android.view.View;

class UpgradeClickListener implements View.OnClickListener {

    final BaseDialogActivity activity;

    UpgradeClickListener(final BaseDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMarketPage();
    }
}
