/*
 * Builds an explicit Intent that opens ConfigureMosaicActivity and passes the chosen image's Uri
 * as a string extra named "image_path".
 */
package com.zenvebex.photomosaic.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenvebex.photomosaic.activity.configure.ConfigureMosaicActivity;

public class StartConfigureIntent extends Intent {
    public StartConfigureIntent(Context context, Uri uri) {
        super(context, ConfigureMosaicActivity.class);
        putExtra("image_path", uri.toString());
    }
}
