/*
 * Application object for the free edition, marked with FreeEditionMarker. When constructed it
 * registers itself with ServiceRegistry. It reports its version name by reading the package info
 * for a fixed package name, and falls back to a string resource when that lookup fails.
 */
package com.zenvebex.photomosaic.lite;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zenvebex.photomosaic.app.FreeEditionMarker;
import com.zenvebex.photomosaic.app.MosaicApplication;
import com.zenvebex.photomosaic.app.ServiceRegistry;

public class MosaicLiteApplication extends MosaicApplication implements FreeEditionMarker {
    private static final String TAG = MosaicLiteApplication.class.getSimpleName();

    public MosaicLiteApplication() {
        // Registered under the base class's name, so a lookup by MosaicApplication's name, as
        // MosaicLogoView does, returns this object.
        ServiceRegistry.getInstance().register(MosaicApplication.class.getName(), this);
    }

    private PackageInfo loadPackageInfo() {
        PackageInfo info = null;
        try {
            info = getInstance().getPackageManager().getPackageInfo("com.zenvebex.photomosaic.lite", 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to determine application version", e);
        }
        return info;
    }

    @Override
    public String getVersionName() {
        String version;
        PackageInfo info = loadPackageInfo();
        // A null info means the lookup threw NameNotFoundException, which was logged, so the
        // localized unknown-version text is returned instead.
        if (info == null) {
            version = getString(R.string.version_unknown);
        }
        else {
            version = info.versionName;
        }
        return version;
    }
}
