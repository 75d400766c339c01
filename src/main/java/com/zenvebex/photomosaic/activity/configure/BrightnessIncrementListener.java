/*
 * Click handler that raises the brightness slider by one step through the activity, which stops it
 * at the slider's maximum.
 */
package com.zenvebex.photomosaic.activity.configure;

import android.view.View;

class BrightnessIncrementListener implements View.OnClickListener {
    final ConfigureMosaicActivity activity;

    BrightnessIncrementListener(ConfigureMosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adjustBrightness(1);
    }
}
