/*
 * Click handler that removes one tile from the mosaic size through the activity, which keeps the
 * slider at zero or above.
 */
package com.zenvebex.photomosaic.activity.configure;

import android.view.View;

class SizeDecrementListener implements View.OnClickListener {
    final ConfigureMosaicActivity activity;

    SizeDecrementListener(ConfigureMosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adjustSize(-1);
    }
}
