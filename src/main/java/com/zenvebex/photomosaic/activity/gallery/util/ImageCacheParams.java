package com.zenvebex.photomosaic.activity.gallery.util;

import android.content.Context;

/**
 * Settings of an image loader's memory cache: its size, a share of the heap. The name would name
 * a disk cache, which a memory cache does not need.
 */
public class ImageCacheParams {
    /**
     * In kilobytes; 5 MB until a share of the heap is set.
     */
    int memCacheSize = 5 * 1024;

    public ImageCacheParams(Context context, String uniqueName) {
    }

    /**
     * Sizes the memory cache as this share (0..1) of the largest heap the VM will use.
     */
    public void setMemCacheSizePercent(float percent) {
        memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
    }
}
