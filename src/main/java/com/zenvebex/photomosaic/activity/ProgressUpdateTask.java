/*
 * Carries one progress snapshot onto the UI thread and passes it to
 * ProgressActivity.updateProgress; a null snapshot resets the bar and text and enables cancel.
 */
package com.zenvebex.photomosaic.activity;

import com.zenvebex.photomosaic.processor.task.ProgressInfo;

class ProgressUpdateTask implements Runnable {

    final ProgressActivity activity;
    private final ProgressInfo progress;

    ProgressUpdateTask(ProgressActivity activity, ProgressInfo progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        activity.updateProgress(progress);
    }
}
