package com.zenvebex.photomosaic.activity;

import com.zenvebex.photomosaic.processor.task.ProgressInfo;

/**
 * Carries one progress update onto the UI thread. Null progress resets the display.
 */
class ProgressUpdateTask implements Runnable {

    final ProgressActivity activity;
    private final ProgressInfo progress;

    ProgressUpdateTask(ProgressActivity a, ProgressInfo p) {
        this.activity = a;
        this.progress = p;
    }

    @Override
    public void run() {
        activity.updateProgress(progress);
    }
}
