/*
 * Click handler that adds one tile to the mosaic size through the activity, which stops the slider
 * at its maximum.
 */
package com.zenvebex.photomosaic.activity.configure;

import android.view.View;

class SizeIncrementListener implements View.OnClickListener {
    final ConfigureMosaicActivity activity;

    SizeIncrementListener(ConfigureMosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adjustSize(1);
    }
}
