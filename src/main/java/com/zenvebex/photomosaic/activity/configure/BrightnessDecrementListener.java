/*
 * Click handler that lowers the brightness slider by one step through the activity, which stops it
 * at zero.
 */
package com.zenvebex.photomosaic.activity.configure;

import android.view.View;

class BrightnessDecrementListener implements View.OnClickListener {
    final ConfigureMosaicActivity activity;

    BrightnessDecrementListener(ConfigureMosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adjustBrightness(-1);
    }
}
