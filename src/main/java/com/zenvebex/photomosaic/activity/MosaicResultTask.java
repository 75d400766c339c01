/*
 * Carries a finished job's LoadResult onto the UI thread and hands it to
 * ProgressActivity.onTaskFinished, which either reports the error or opens the image.
 */
package com.zenvebex.photomosaic.activity;

import com.zenvebex.photomosaic.processor.task.LoadResult;

class MosaicResultTask implements Runnable {

    final ProgressActivity activity;
    private final LoadResult result;

    MosaicResultTask(ProgressActivity activity, LoadResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.onTaskFinished(result);
    }
}
