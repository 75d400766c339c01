/*
 * Runs mosaic generation end to end with Robolectric and native graphics. The configure screen
 * starts the progress screen, whose job runs on the shared MosaicGeneratorThread and either saves
 * a MOS_ file and opens it, ends cancelled, or shows a decode error. Test pictures are written to
 * the app cache. The tests wait through AppHost.idleUntil, given a condition and a time limit, and
 * judge outcomes by the started intents, the result code and MosaicFiles.count. The progress field
 * lets closeProgress tear down whichever progress screen a test left running.
 */
package com.zenvebex.photomosaic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.zenvebex.photomosaic.IdResources;
import com.zenvebex.photomosaic.activity.configure.ConfigureMosaicActivity;
import com.zenvebex.photomosaic.activity.configure.ImagePreviewView;
import com.zenvebex.photomosaic.app.AppHost;
import com.zenvebex.photomosaic.app.AppState;
import com.zenvebex.photomosaic.activity.gallery.MosaicFiles;
import com.zenvebex.photomosaic.processor.MosaicGeneratorThread;
import com.zenvebex.photomosaic.processor.MosaicTaskParams;
import com.zenvebex.photomosaic.processor.task.ProgressInfo;
import com.zenvebex.photomosaic.processor.task.TaskState;
import com.zenvebex.photomosaic.processor.task.TaskStep;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenerateTest {
    /**
     * Holds the progress screen the running test built; a test that destroys its own screen sets
     * this to null so closeProgress does not destroy it twice.
     */
    private ActivityController<ProgressActivity> progress;

    @Before
    public void freshProcess() throws Exception {
        AppState.freshProcess();
    }

    @After
    public void closeProgress() {
        // Null when the test built no progress screen or already tore it down.
        if (progress != null) {
            progress.pause().stop().destroy();
        }
    }

    /** A picture whose left half is red and right half blue. */
    private static File halfRedHalfBlue() throws Exception {
        // The source is 600 x 300; the whole bitmap is first red, then the clip limits the blue
        // fill to columns 300..599.
        Bitmap bitmap = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 20, 20));
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(300, 0, 600, 300);
        canvas.drawColor(Color.rgb(10, 30, 240));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "halves.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy, so the halves come back only near these colours, which is why the
            // checks below use a tolerance.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    private ProgressActivity startProgress(Intent intent) {
        progress = Robolectric.buildActivity(ProgressActivity.class, intent).setup();
        return progress.get();
    }

    /**
     * Builds the progress screen's intent directly, skipping the configure screen; the picture
     * goes in as a File inside task_params.
     */
    private static Intent renderIntent(int tiles, File picture) {
        return new Intent(RuntimeEnvironment.getApplication(), ProgressActivity.class)
                .putExtra("task_params", new MosaicTaskParams(tiles, 100, picture));
    }

    @Test
    public void startGeneratesTheMosaicOpensItAndTheGalleryListsIt() throws Exception {
        File picture = halfRedHalfBlue();
        ConfigureMosaicActivity config = Robolectric.buildActivity(ConfigureMosaicActivity.class,
                new Intent().putExtra("image_path", Uri.fromFile(picture).toString())).setup().get();
        ImagePreviewView preview = (ImagePreviewView) config.findViewById(IdResources.inputPreviewImage);
        // Waits for the preview to report the source's decoded size before any setting is changed.
        assertTrue(AppHost.idleUntil(() -> preview.getUnscaledImageSize().width > 0, Duration.ofSeconds(10)));
        // Taps lores 250 times before starting; the output below is checked for 50 x 25 tiles.
        for (int i = 0; i < 250; i++) {
            config.findViewById(IdResources.lores).performClick();
        }
        config.findViewById(IdResources.startButton).performClick();
        // The configure screen starts the progress screen for a result; Robolectric records the
        // intent without launching it, so the test builds the screen from it.
        Intent render = shadowOf(config).getNextStartedActivityForResult().intent;
        assertEquals(ProgressActivity.class.getName(), render.getComponent().getClassName());

        ProgressActivity activity = startProgress(render);
        assertTrue(AppHost.idleUntil(activity::isFinishing, Duration.ofSeconds(60)));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        File mosaic = new File(view.getData().getPath());
        // The name is MOS_, a group of 8 digits, a group of 6 digits, an optional _n suffix and
        // .jpg, a form MosaicFileFilter accepts.
        assertTrue(mosaic.getName().matches("MOS_\\d{8}_\\d{6}(_\\d+)?\\.jpg"));
        assertEquals(AppState.mosaicFolder(), mosaic.getParentFile());
        assertEquals(1, MosaicFiles.count());

        // 50 x 25 tiles of 16 x 16 pixels; each half becomes tiles of its nearest tile colour.
        Bitmap out = BitmapFactory.decodeFile(mosaic.getAbsolutePath());
        // 800 x 400 is 50 x 25 tiles of 16 pixels, keeping the 2:1 shape of the 600 x 300 source.
        assertEquals(800, out.getWidth());
        assertEquals(400, out.getHeight());
        // (40, 40) lies in the red half and (760, 40) in the blue half, both away from the middle
        // border and the bottom band.
        assertNear(Color.rgb(255, 0, 0), out.getPixel(40, 40));
        assertNear(Color.rgb(0, 0, 255), out.getPixel(760, 40));
        // The lite watermark covers the bottom band, and only that.
        assertTrue(marked(out, 10, 90) < 500);
        assertTrue(marked(out, 300, 380) > 5000);
    }

    /** Pixels of rows top..bottom that are neither of the two tile colours. */
    private static int marked(Bitmap mosaic, int top, int bottom) {
        // Counts the pixels that are near neither pure red nor pure blue, with the same
        // per-channel tolerance as near.
        int count = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < mosaic.getWidth(); x++) {
                if (!near(Color.RED, mosaic.getPixel(x, y))
                        && !near(Color.BLUE, mosaic.getPixel(x, y))) {
                    count++;
                }
            }
        }
        return count;
    }

    private static boolean near(int expected, int actual) {
        // Each channel must differ by less than 24 out of 255; a decoded red of (240, 10, 12) is
        // near (255, 0, 0) because 15, 10 and 12 are all below 24.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }

    private static void assertNear(int expected, int actual) {
        // The actual pixel in hex is the failure message.
        assertTrue(Integer.toHexString(actual), near(expected, actual));
    }

    @Test
    public void cancelButtonBackAndHomeEachCancelTheJob() throws Exception {
        // The same large green source serves three passes, and each must end the screen with
        // RESULT_CANCELED and write no file.
        File picture = AppHost.writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(),
                "big.jpg"), 1200, 1200, Color.GREEN);
        for (int way = 0; way < 3; way++) {
            // Each pass builds its own screen and tears it down at its end, then clears progress
            // so closeProgress skips it.
            ProgressActivity activity = startProgress(renderIntent(300, picture));
            if (way == 0) {
                activity.findViewById(IdResources.cancelButton).performClick();
            } else if (way == 1) {
                activity.onBackPressed();
            } else {
                // The third way clicks the action bar's home item.
                shadowOf(activity).clickMenuItem(android.R.id.home);
            }
            assertTrue(AppHost.idleUntil(activity::isFinishing, Duration.ofSeconds(30)));
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
            progress.pause().stop().destroy();
            progress = null;
        }
        // None of the three passes left a mosaic behind.
        assertEquals(0, MosaicFiles.count());
    }

    @Test
    public void cancelIsDisabledWhileSaving() throws Exception {
        // The source does not exist, and updateProgress is called by hand, so only the screen's
        // reaction to each step is tested.
        ProgressActivity activity = startProgress(renderIntent(50, new File("/missing.jpg")));
        // SAVE_MOSAIC disables cancel and GENERATING_PIXELS enables it again, so the button
        // follows each update in turn.
        activity.updateProgress(new ProgressInfo(TaskStep.SAVE_MOSAIC, 95, 100, "Saving"));
        assertFalse(activity.findViewById(IdResources.cancelButton).isEnabled());
        assertEquals("Saving", ((TextView) activity.findViewById(IdResources.statusText)).getText().toString());
        activity.updateProgress(new ProgressInfo(TaskStep.GENERATING_PIXELS, 55, 50, "Half"));
        assertTrue(activity.findViewById(IdResources.cancelButton).isEnabled());
    }

    @Test
    public void backWhileSavingLetsTheSaveFinish() throws Exception {
        File picture = AppHost.writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(),
                "big.jpg"), 1200, 1200, Color.GREEN);
        // Only create runs here, so the back press comes while the screen shows the save step and
        // before it is started or resumed; the rest of the lifecycle runs after the press.
        progress = Robolectric.buildActivity(ProgressActivity.class, renderIntent(100, picture)).create();
        ProgressActivity activity = progress.get();
        // The screen shows the save stage while the generator is still at work.
        activity.updateProgress(new ProgressInfo(TaskStep.SAVE_MOSAIC, 95, 100, "Saving"));
        // Back pressed at the save step does not cancel: the job still ends with RESULT_OK and
        // exactly one file.
        activity.onBackPressed();
        progress.start().postCreate(null).resume().visible();
        assertTrue(AppHost.idleUntil(activity::isFinishing, Duration.ofSeconds(60)));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, MosaicFiles.count());
    }

    @Test
    public void aJobRunningWhileTheScreenIsRecreatedIsGeneratedOnce() throws Exception {
        File picture = AppHost.writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(),
                "big.jpg"), 1200, 1200, Color.GREEN);
        // The generator is fetched once and checked after the recreated screen finishes, so one
        // instance is observed across recreation.
        MosaicGeneratorThread generator = MosaicGeneratorThread.getInstance();
        progress = Robolectric.buildActivity(ProgressActivity.class, renderIntent(100, picture)).create();
        // Held at its next check, the job is still under way when the screen is recreated.
        generator.pause();
        // Recreation waits until the job has left READY, so it happens while the job is under way.
        assertTrue(AppHost.idleUntil(() -> generator.getStatus().getState() != TaskState.READY,
                Duration.ofSeconds(10)));

        // The recreated screen must take over the running job rather than start a second one,
        // which the count of one file confirms.
        ProgressActivity recreated = progress.recreate().get();
        progress.start().postCreate(null).resume().visible();
        assertTrue(AppHost.idleUntil(recreated::isFinishing, Duration.ofSeconds(60)));
        assertEquals(Activity.RESULT_OK, shadowOf(recreated).getResultCode());
        // Idles one more second with a condition that never holds, so trailing work can finish
        // before the generator is checked for READY.
        AppHost.idleUntil(() -> false, Duration.ofSeconds(1));
        assertEquals(TaskState.READY, generator.getStatus().getState());
        assertEquals(1, MosaicFiles.count());
    }

    @Test
    public void aSourceThatWontDecodeShowsTheErrorUntilDismissed() throws Exception {
        File broken = AppHost.brokenPicture();
        startProgress(renderIntent(50, broken));
        assertTrue(AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null,
                Duration.ofSeconds(20)));
        // The expected text is the creation-failure message formatted with the load-failure
        // message.
        String message = progress.get().getString(com.zenvebex.photomosaic.StringResources.error_mosaic_creation_failure,
                progress.get().getString(com.zenvebex.photomosaic.StringResources.error_load_image_failure_message));
        assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // After recreation the error dialog is showing again with the same text.
        ProgressActivity recreated = progress.recreate().get();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again.isShowing());
        assertEquals(message, shadowOf(again).getMessage().toString());

        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button click hands its work to the main looper, so the looper is idled before the
        // screen is checked for finishing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(recreated.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recreated).getResultCode());
        assertEquals(0, MosaicFiles.count());
    }
}
