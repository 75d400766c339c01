/*
 * Wraps another click listener for ProgressActivity's error dialog. It first clears the stored
 * error text, so onResume stops re-showing the error, then forwards the click to the delegate when
 * one was given.
 */
package com.zenvebex.photomosaic.activity;

import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener {

    final ProgressActivity activity;
    private final DialogInterface.OnClickListener delegate;

    ErrorDialogClickListener(ProgressActivity activity, DialogInterface.OnClickListener delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.displayedError = null;
        if (null != delegate) {
            delegate.onClick(dialog, which);
        }
    }
}
