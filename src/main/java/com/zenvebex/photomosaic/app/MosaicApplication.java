/*
 * Application base class that keeps process-wide state in static fields. These hold the
 * application context, the thumbnail dimensions and cache settings read in onCreate, a lazily
 * built shared thumbnail loader, one cached bitmap and a few flags. The static loader controls act
 * on the loader built by getThumbnailLoader, and releaseThumbnailLoader discards it so the next
 * request builds a new one. Subclasses supply the version name and may override the key and
 * product lookups, which return null here. isFreeEdition decides the edition from the object
 * registered in ServiceRegistry under this class's name.
 */
package com.zenvebex.photomosaic.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;

import com.zenvebex.photomosaic.DimenResources;
import com.zenvebex.photomosaic.DrawableRes;
import com.zenvebex.photomosaic.activity.gallery.util.ImageCacheParams;
import com.zenvebex.photomosaic.activity.gallery.util.ImageFetcher;

public abstract class MosaicApplication extends Application {

    private static boolean profilingEnabled;
    private static boolean initialized;

    private static Context appContext;
    private static ImageFetcher thumbnailLoader;
    private static ImageCacheParams thumbCache;
    private static int thumbnailSize;
    private static int thumbnailSpacing;
    private static Bitmap cachedBitmap;
    private static MosaicApplication instance;

    public static MosaicApplication getInstance() {
        return instance;
    }

    public abstract String getVersionName();

    public byte[] getPublicKeyBytes() {
        return null;
    }

    public String getProductId() {
        return null;
    }

    @Override
    public void onCreate() {
        // The instance is published first; the static context, sizes and cache parameters below
        // are filled only here, so the static helpers depend on onCreate having run.
        instance = this;
        super.onCreate();
        appContext = getApplicationContext();
        thumbnailSize = getResources().getDimensionPixelSize(
                DimenResources.image_thumbnail_size);
        thumbnailSpacing = getResources().getDimensionPixelSize(
                DimenResources.image_thumbnail_spacing);

        // Thumbnail cache
        thumbCache = new ImageCacheParams(appContext, "thumbs");
        thumbCache.setMemCacheSizePercent(0.25f);
    }

    public static void releaseThumbnailLoader() {
        thumbnailLoader.closeCache();
        thumbnailLoader = null;
    }

    public static void resumeThumbnailLoading() {
        thumbnailLoader.setExitTasksEarly(false);
    }

    public static ImageFetcher getThumbnailLoader(FragmentManager fragmentManager) {
        // Locks on the application context so concurrent callers build one loader; the fragment
        // manager is used only when the loader is built, and later calls ignore it.
        synchronized (appContext) {
            if (null == thumbnailLoader) {
                thumbnailLoader = new ImageFetcher(appContext, thumbnailSize);
                thumbnailLoader.setLoadingImage(DrawableRes.empty_photo);
                thumbnailLoader.addImageCache(fragmentManager, thumbCache);
            }
            return thumbnailLoader;
        }
    }

    /**
     * Like the other loader controls except clearThumbnailCache, this requires getThumbnailLoader
     * to have been called.
     */
    public static void setLoaderPaused(boolean flag) {
        thumbnailLoader.setPauseWork(flag);
    }

    public static void setCachedBitmap(Bitmap bitmap) {
        // The previous bitmap is recycled only when a different one replaces it, so storing the
        // same bitmap twice keeps it usable; passing null recycles the old one and empties the
        // slot.
        if (null != cachedBitmap && cachedBitmap != bitmap) {
            cachedBitmap.recycle();
        }
        cachedBitmap = bitmap;
    }

    public static Bitmap getCachedBitmap() {
        return cachedBitmap;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void clearThumbnailCache() {
        if (null != thumbnailLoader) {
            thumbnailLoader.clearCache();
        }
    }

    public static int getThumbnailSize() {
        return thumbnailSize;
    }

    public static int getThumbnailSpacing() {
        return thumbnailSpacing;
    }

    public static void exitThumbnailLoadingEarly() {
        thumbnailLoader.setPauseWork(false);
        thumbnailLoader.setExitTasksEarly(true);
        thumbnailLoader.flushCache();
    }

    public static void markInitialized() {
        initialized = true;
    }

    public static void enableProfiling() {
        profilingEnabled = true;
    }

    public static boolean isProfiling() {
        return profilingEnabled;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isFreeEdition() {
        MosaicApplication app = (MosaicApplication) ServiceRegistry
                .getInstance().get(MosaicApplication.class.getName());
        // With nothing registered under this class's name, the app counts as the free edition;
        // otherwise only an object implementing FreeEditionMarker does.
        return app == null || app instanceof FreeEditionMarker;
    }
}
