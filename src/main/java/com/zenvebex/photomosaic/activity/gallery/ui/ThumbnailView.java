package com.zenvebex.photomosaic.activity.gallery.ui;

import android.content.Context;
import android.widget.ImageView;

/**
 * The image view of one gallery grid cell.
 */
public class ThumbnailView extends ImageView {
    public ThumbnailView(Context context) {
        super(context);
    }
}
