package com.zenvebex.photomosaic.activity.gallery.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * Loads bitmaps into image views off the main thread, through a memory cache. The view shows the
 * loading image meanwhile; a view that is bound to another load since never gets the old bitmap.
 */
public abstract class ImageWorker {
    private static final int FADE_IN_TIME = 200;

    private final Resources resources;
    private LruCache<String, BitmapDrawable> memoryCache;
    private Bitmap loadingBitmap;
    private boolean fadeInBitmap = true;
    private boolean exitTasksEarly = false;
    private boolean pauseWork = false;
    private final Object pauseWorkLock = new Object();

    protected ImageWorker(Context context) {
        resources = context.getResources();
    }

    /**
     * Decodes the bitmap for the data; runs on a background thread.
     */
    protected abstract Bitmap processBitmap(Object data);

    public void loadImage(Object data, ImageView imageView) {
        if (data == null) {
            return;
        }
        final BitmapDrawable cached = getCached(String.valueOf(data));
        if (cached != null) {
            cancelWork(imageView);
            imageView.setImageDrawable(cached);
        } else if (cancelPotentialWork(data, imageView)) {
            final BitmapWorkerTask task = new BitmapWorkerTask(this, data, imageView);
            imageView.setImageDrawable(new AsyncDrawable(resources, loadingBitmap, task));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void setLoadingImage(int resId) {
        loadingBitmap = BitmapFactory.decodeResource(resources, resId);
    }

    public void setImageFadeIn(boolean fadeIn) {
        fadeInBitmap = fadeIn;
    }

    /**
     * The fragment manager would keep the cache across a configuration change; a memory cache
     * made here is enough for the gallery.
     */
    public void addImageCache(FragmentManager fragmentManager, ImageCacheParams cacheParams) {
        memoryCache = new LruCache<String, BitmapDrawable>(cacheParams.memCacheSize) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return Math.max(1, value.getBitmap().getByteCount() / 1024);
            }
        };
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
        this.exitTasksEarly = exitTasksEarly;
        setPauseWork(false);
    }

    public void setPauseWork(boolean pauseWork) {
        synchronized (pauseWorkLock) {
            this.pauseWork = pauseWork;
            if (!pauseWork) {
                pauseWorkLock.notifyAll();
            }
        }
    }

    public void clearCache() {
        if (memoryCache != null) {
            memoryCache.evictAll();
        }
    }

    /**
     * A memory cache has nothing to write.
     */
    public void flushCache() {
    }

    public void closeCache() {
        clearCache();
        memoryCache = null;
    }

    /**
     * Cancels the load bound to this view, if any.
     */
    public static void cancelWork(ImageView imageView) {
        final BitmapWorkerTask task = BitmapWorkerTask.of(imageView);
        if (task != null) {
            task.cancel(true);
        }
    }

    /**
     * True when no load of this data is bound to the view; a load of other data is cancelled.
     */
    static boolean cancelPotentialWork(Object data, ImageView imageView) {
        final BitmapWorkerTask task = BitmapWorkerTask.of(imageView);
        if (task != null) {
            if (data.equals(task.data)) {
                return false;
            }
            task.cancel(true);
        }
        return true;
    }

    BitmapDrawable getCached(String key) {
        final LruCache<String, BitmapDrawable> cache = memoryCache;
        return cache == null ? null : cache.get(key);
    }

    /**
     * Runs on the background thread: waits while paused, then decodes unless told to give up.
     */
    BitmapDrawable load(BitmapWorkerTask task) {
        synchronized (pauseWorkLock) {
            while (pauseWork && !task.isCancelled()) {
                try {
                    pauseWorkLock.wait();
                } catch (InterruptedException e) {
                    return null;
                }
            }
        }
        final String key = String.valueOf(task.data);
        BitmapDrawable drawable = getCached(key);
        if (drawable == null && !task.isCancelled() && task.getAttachedImageView() != null
                && !exitTasksEarly) {
            final Bitmap bitmap = processBitmap(task.data);
            if (bitmap != null) {
                drawable = new BitmapDrawable(resources, bitmap);
                final LruCache<String, BitmapDrawable> cache = memoryCache;
                if (cache != null) {
                    cache.put(key, drawable);
                }
            }
        }
        return drawable;
    }

    /**
     * Runs on the main thread with the result of a load that was not cancelled.
     */
    void deliver(BitmapWorkerTask task, BitmapDrawable drawable) {
        final ImageView imageView = task.getAttachedImageView();
        if (drawable == null || imageView == null || exitTasksEarly) {
            return;
        }
        if (fadeInBitmap) {
            final TransitionDrawable fade = new TransitionDrawable(new Drawable[] {
                    new ColorDrawable(Color.TRANSPARENT), drawable});
            imageView.setImageDrawable(fade);
            fade.startTransition(FADE_IN_TIME);
        } else {
            imageView.setImageDrawable(drawable);
        }
    }
}
