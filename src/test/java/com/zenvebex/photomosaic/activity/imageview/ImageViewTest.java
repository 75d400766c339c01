/*
 * Drives ImageViewActivity through Robolectric with an intent that carries a RequestViewImageEvent
 * naming a picture file. viewIntent builds that event by unparcelling it through its CREATOR. The
 * tests cover three cases: the busy form while decoding, then the full picture; a file that will
 * not decode, which brings a toast and a finish; and a start with no event, which finishes at
 * once.
 */
package com.zenvebex.photomosaic.activity.imageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;

import com.zenvebex.photomosaic.IdResources;
import com.zenvebex.photomosaic.StringResources;
import com.zenvebex.photomosaic.app.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImageViewTest {

    /** The event, made the only way the code offers: from a parcel, through its CREATOR. */
    private static Intent viewIntent(File file) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(1);
        // The int and then the path go in the order that CREATOR reads them.
        parcel.writeString(file.getAbsolutePath());
        // This rewinds to the start; otherwise createFromParcel would read from past the data just
        // written.
        parcel.setDataPosition(0);
        RequestViewImageEvent event = (RequestViewImageEvent) RequestViewImageEvent.CREATOR.createFromParcel(parcel);
        // The parcel can go back to the pool once the event has been read out of it.
        parcel.recycle();
        return new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class)
                .putExtra("RequestViewImageEvent", event);
    }

    @Test
    public void showsBusyThenThePicture() throws Exception {
        File picture = AppHost.writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(),
                "view.jpg"), 640, 480, Color.CYAN);
        PausedExecutorService decoder = new PausedExecutorService();
        // With a PausedExecutorService as the AsyncTask executor, the decode waits until runAll,
        // so the state before decoding can be seen after setup.
        ShadowPausedAsyncTask.overrideExecutor(decoder);
        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class,
                viewIntent(picture)).setup().get();
        ImageView image = (ImageView) activity.findViewById(IdResources.touch_image_view);
        View busy = activity.findViewById(IdResources.busy_form);
        assertEquals(View.VISIBLE, busy.getVisibility());
        assertEquals(View.GONE, image.getVisibility());

        // runAll runs the held decode on the test thread, and idling the main looper then delivers
        // the result that swaps the two views' visibility.
        decoder.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, busy.getVisibility());
        // A width of 640 shows that the picture is shown at its full size, not as a thumbnail.
        assertEquals(640, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFileThatWontDecodeToastsAndCloses() throws Exception {
        // Native graphics make BitmapFactory really decode the bytes, so a file of plain text
        // fails.
        File broken = AppHost.brokenPicture();
        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class,
                viewIntent(broken)).setup().get();
        // The test waits up to ten real seconds for the activity to finish itself, then compares
        // the latest toast with the load-failure string.
        assertTrue(AppHost.idleUntil(activity::isFinishing, Duration.ofSeconds(10)));
        assertEquals(activity.getString(StringResources.error_imageview_load_failure),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAnEventItClosesAtOnce() {
        // Only create() runs, yet the activity is already finishing, so onCreate closes it when
        // the intent carries no event.
        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }
}
