/*
 * Shows a horizontal progress bar whose range is 0..1000, so a float percentage keeps one decimal:
 * 42.37 percent becomes Math.round(423.7) = 424.
 */
package com.zenvebex.photomosaic.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar that takes the generator's progress as a 0..100 percentage.
 */
public class MosaicProgressBar extends ProgressBar {
    private static final int STEPS_PER_PERCENT = 10;

    public MosaicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100 * STEPS_PER_PERCENT);
    }

    public void setProgress(float percent) {
        setProgress(Math.round(percent * STEPS_PER_PERCENT));
    }
}
