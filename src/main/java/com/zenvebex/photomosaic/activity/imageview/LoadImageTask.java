/*
 * Decodes the requested image file on a background thread and hands the result to
 * ImageViewActivity on the UI thread. Only the first event's path is used; it goes to
 * ImageUtils.decodeScaledBitmap with 2048 by 2048 bounds. A null bitmap counts as a failure: a
 * long toast is shown and the activity is closed.
 */
package com.zenvebex.photomosaic.activity.imageview;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvebex.photomosaic.IdResources;
import com.zenvebex.photomosaic.StringResources;
import com.zenvebex.photomosaic.c.ImageUtils;

import java.io.File;

class LoadImageTask extends AsyncTask<RequestViewImageEvent, Object, Bitmap> {
    final ImageViewActivity activity;

    LoadImageTask(ImageViewActivity activity) {
        this.activity = activity;
    }

    protected Bitmap decodeImage(RequestViewImageEvent... events) {
        final String path = events[0].getPath();
        return ImageUtils.decodeScaledBitmap(new File(path), 2048, 2048);
    }

    protected void showBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            ((ImageView) activity.findViewById(IdResources.touch_image_view)).setImageBitmap(bitmap);
            // Clearing busy swaps the spinner out for the now-filled image view.
            activity.setBusy(false);
        } else {
            // The application context lets the toast outlive the activity closed on the next line.
            Toast.makeText(activity.getApplicationContext(), activity.getString(StringResources.error_imageview_load_failure), Toast.LENGTH_LONG).show();
            activity.closeActivity();
        }
    }

    @Override
    protected Bitmap doInBackground(RequestViewImageEvent... events) {
        return decodeImage(events);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Runs on the UI thread, which is why view updates happen here and not in doInBackground.
        showBitmap(bitmap);
    }
}
