/*
 * Pauses the shared thumbnail loader during a fling on devices that cannot load while scrolling,
 * and resumes it on any other scroll state.
 */
package com.zenvebex.photomosaic.activity.gallery;

import android.widget.AbsListView;

import com.zenvebex.photomosaic.activity.gallery.util.DeviceCapabilities;
import com.zenvebex.photomosaic.app.MosaicApplication;

class GalleryScrollListener implements AbsListView.OnScrollListener {
    final HomeActivity activity;

    GalleryScrollListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            // Pause thumbnail loading while flinging where needed
            if (!DeviceCapabilities.canLoadWhileScrolling())
            {
                MosaicApplication.setLoaderPaused(true);
            }
        } else {
            // Idle and touch-scroll both unpause, so loading resumes as soon as the fling ends or
            // the finger takes over.
            MosaicApplication.setLoaderPaused(false);
        }
    }
}
