/*
 * Keeps the ActionBar in step with the system UI bar: ImageDetailActivity registers it on its
 * pager, and each reported visibility change hides or shows the bar.
 */
package com.zenvebex.photomosaic.activity.gallery.ui;

import android.app.ActionBar;
import android.view.View;

/**
 * Implementation of OnSystemUiVisibilityChangeListener
 * that simply changes the ActionBar visibility
 */
class ActionBarVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final ImageDetailActivity activity;

    private final ActionBar actionBar;

    ActionBarVisibilityListener(ImageDetailActivity imageDetailActivity, ActionBar actionBar) {
        activity = imageDetailActivity;
        this.actionBar = actionBar;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Only the low-profile bit is tested, so other flags in the mask do not change the result.
        if ((visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
            actionBar.hide();
        } else {
            actionBar.show();
        }
    }
}
