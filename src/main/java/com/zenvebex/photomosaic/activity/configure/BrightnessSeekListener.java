/*
 * Passes brightness slider changes to the activity, so the preview's brightness filter and its
 * percentage label follow the slider.
 */
package com.zenvebex.photomosaic.activity.configure;

import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ConfigureMosaicActivity activity;
    /**
     * Last value from onProgressChanged, shown again when a drag ends; for example 150 shows as
     * "+50%" and 60 as "-40%".
     */
    int progress;

    BrightnessSeekListener(final ConfigureMosaicActivity activity) {
        this.activity = activity;
        this.progress = 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        progress = value;
        activity.updateBrightnessLabel(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Make sure the current value of the progress bar is shown.
        activity.updateBrightnessLabel(progress);
    }
}
