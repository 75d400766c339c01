/*
 * Re-runs HomeActivity.updateGridColumns on every global layout, which acts only until the adapter
 * has a column count.
 */
package com.zenvebex.photomosaic.activity.gallery;

import android.view.ViewTreeObserver;

class GalleryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HomeActivity activity;

    GalleryLayoutListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.updateGridColumns();
    }
}
