/*
 * Passes size slider changes to the activity, which shows the output dimensions and updates the
 * preview's tile count.
 */
package com.zenvebex.photomosaic.activity.configure;

import android.widget.SeekBar;

class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ConfigureMosaicActivity activity;
    /**
     * Last value reported by the slider; the tile count is this value plus 50, so a progress of
     * 250 means 300 tiles.
     */
    int progress;

    SizeSeekListener(final ConfigureMosaicActivity activity) {
        this.activity = activity;
        this.progress = 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        progress = value;
        activity.updateSizeLabel(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Make sure the current value of the progress bar is shown.
        activity.updateSizeLabel(progress);
    }
}
