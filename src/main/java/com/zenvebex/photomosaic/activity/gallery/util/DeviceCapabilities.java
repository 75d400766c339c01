package com.zenvebex.photomosaic.activity.gallery.util;

import android.os.Build;

/**
 * What the platform this runs on can do.
 */
public final class DeviceCapabilities {
    private DeviceCapabilities() {
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Before Honeycomb, decoding while a list flings makes it stutter.
     */
    public static boolean canLoadWhileScrolling() {
        return hasHoneycomb();
    }
}
