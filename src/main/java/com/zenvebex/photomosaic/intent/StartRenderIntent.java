/*
 * Builds an explicit Intent that opens ProgressActivity and carries the given MosaicTaskParams
 * object as the "task_params" extra for rendering.
 */
package com.zenvebex.photomosaic.intent;

import android.content.Context;
import android.content.Intent;

import com.zenvebex.photomosaic.activity.ProgressActivity;
import com.zenvebex.photomosaic.processor.MosaicTaskParams;

public class StartRenderIntent extends Intent {
    public StartRenderIntent(Context context, MosaicTaskParams params) {
        super(context, ProgressActivity.class);
        putExtra("task_params", params);
    }
}
