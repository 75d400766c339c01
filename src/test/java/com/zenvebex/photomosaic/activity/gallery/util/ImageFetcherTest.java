/*
 * Checks ImageFetcher under Robolectric against two JPEGs written to the cache directory: a red
 * one, 400 by 300, and a blue one, 300 by 400. setUp builds a fetcher with a size of 100, attaches
 * an image cache and turns fade-in off. The helper loaded treats a view as finished only when it
 * holds a BitmapDrawable that is not an AsyncDrawable. The tests check that loads are scaled,
 * served from the cache and redone after clearing, and that cancelled or replaced requests never
 * reach their views.
 */
package com.zenvebex.photomosaic.activity.gallery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zenvebex.photomosaic.app.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImageFetcherTest {
    private Context context;
    private ImageFetcher fetcher;
    private File red;
    private File blue;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The two pictures have opposite orientations, so at size 100 red comes back 100 wide and
        // blue 75 wide, and a width alone tells which file reached a view.
        red = AppHost.writeJpeg(new File(context.getCacheDir(), "red.jpg"), 400, 300, Color.RED);
        blue = AppHost.writeJpeg(new File(context.getCacheDir(), "blue.jpg"), 300, 400, Color.BLUE);
        // 100 is the box the thumbnails fit: the first test expects 400x300 to come back as
        // 100x75, with the longer side at 100 and the aspect ratio kept.
        fetcher = new ImageFetcher(context, 100);
        fetcher.addImageCache(null, new ImageCacheParams(context, "test"));
        fetcher.setImageFadeIn(false);
    }

    private static Bitmap loaded(ImageView view) {
        Drawable d = view.getDrawable();
        // Null while the view shows nothing, a non-bitmap drawable, or the AsyncDrawable that a
        // pending load leaves in place.
        return d instanceof BitmapDrawable && !(d instanceof AsyncDrawable)
                ? ((BitmapDrawable) d).getBitmap() : null;
    }

    private static boolean waitLoaded(ImageView view) {
        // The limit is ten seconds of real time; the main looper is run between polls so results
        // from background work get delivered.
        return AppHost.idleUntil(() -> loaded(view) != null, Duration.ofSeconds(10));
    }

    @Test
    public void loadsAScaledThumbnailThenServesItFromTheCache() {
        ImageView first = new ImageView(context);
        fetcher.loadImage(red, first);
        // Right after loadImage the view holds the placeholder, so a first load is never answered
        // on the spot.
        assertTrue(first.getDrawable() instanceof AsyncDrawable);
        assertTrue(waitLoaded(first));
        Bitmap bitmap = loaded(first);
        assertEquals(100, bitmap.getWidth());
        assertEquals(75, bitmap.getHeight());
        // Pixel (50, 37) is the centre of the 100x75 thumbnail, and it must still read as red
        // after JPEG compression and scaling.
        assertTrue(Color.red(bitmap.getPixel(50, 37)) > 200 && Color.blue(bitmap.getPixel(50, 37)) < 50);

        ImageView second = new ImageView(context);
        fetcher.loadImage(red, second);
        // The same Bitmap instance is there with no waiting, so the cache answered the second load
        // synchronously.
        assertSame(bitmap, loaded(second));

        fetcher.clearCache();
        ImageView third = new ImageView(context);
        fetcher.loadImage(red, third);
        assertTrue(third.getDrawable() instanceof AsyncDrawable);
    }

    @Test
    public void aCancelledOrReplacedLoadNeverReachesTheView() throws Exception {
        // Pausing holds the queued work, so the cancel and the replacing load both happen while
        // every request is still pending.
        fetcher.setPauseWork(true);
        ImageView cancelled = new ImageView(context);
        fetcher.loadImage(red, cancelled);
        ImageWorker.cancelWork(cancelled);
        ImageView reused = new ImageView(context);
        fetcher.loadImage(red, reused);
        fetcher.loadImage(blue, reused);
        fetcher.setPauseWork(false);

        assertTrue(waitLoaded(reused));
        // A width of 75 means blue, since 300x400 scales to 75x100; red would give 100.
        assertEquals(75, loaded(reused).getWidth());
        // Another 300 ms of looper time gives any late red result the chance to land before the
        // two views are checked again.
        AppHost.idleUntil(() -> false, Duration.ofMillis(300));
        assertTrue(cancelled.getDrawable() instanceof AsyncDrawable);
        assertEquals(75, loaded(reused).getWidth());
    }
}
