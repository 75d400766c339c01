package com.zenvebex.photomosaic.activity.gallery.util;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * One load of an ImageWorker, bound to its view through the AsyncDrawable the view shows.
 */
class BitmapWorkerTask extends AsyncTask<Void, Void, BitmapDrawable> {
    final ImageWorker worker;
    final Object data;
    private final WeakReference<ImageView> imageViewReference;

    BitmapWorkerTask(ImageWorker worker, Object data, ImageView imageView) {
        this.worker = worker;
        this.data = data;
        imageViewReference = new WeakReference<ImageView>(imageView);
    }

    /**
     * The load the view is bound to, or null.
     */
    static BitmapWorkerTask of(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                return ((AsyncDrawable) drawable).getTask();
            }
        }
        return null;
    }

    /**
     * The view, while it is still bound to this load.
     */
    ImageView getAttachedImageView() {
        final ImageView imageView = imageViewReference.get();
        return of(imageView) == this ? imageView : null;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        return worker.load(this);
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (!isCancelled()) {
            worker.deliver(this, drawable);
        }
    }
}
