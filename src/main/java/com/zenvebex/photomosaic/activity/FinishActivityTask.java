/*
 * Runnable posted to the UI thread that ends ProgressActivity with a cancelled result.
 */
package com.zenvebex.photomosaic.activity;

class FinishActivityTask implements Runnable {

    final ProgressActivity activity;

    FinishActivityTask(ProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.returnCancelled();
    }
}
