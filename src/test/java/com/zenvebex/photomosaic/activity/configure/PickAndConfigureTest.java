/*
 * Drives the path from the home screen to the mosaic configuration screen under Robolectric:
 * picking from the gallery, taking a camera photo, and the failures along the way. Pictures are
 * written as real JPEG files, and HostMediaProvider, registered under the MediaStore authority,
 * answers the content URIs a pick returns. Each test starts from reset app state, feeds the intent
 * the home screen started into ConfigureMosaicActivity, and waits with loaded until the preview
 * has the picture before reading labels. The tile-count and brightness checks pin down the default
 * size, the size of a click step, the clamping at both ends, and that both values survive
 * recreation.
 */
package com.zenvebex.photomosaic.activity.configure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.zenvebex.photomosaic.IdResources;
import com.zenvebex.photomosaic.activity.gallery.HomeActivity;
import com.zenvebex.photomosaic.app.AppHost;
import com.zenvebex.photomosaic.app.AppState;
import com.zenvebex.photomosaic.b.MosaicSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PickAndConfigureTest {

    /** The host's media provider: a picked image's DATA column is its file; no file, no row. */
    public static class HostMediaProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider from its class; each test that registers
         * the provider sets this first, and null makes every query return an empty cursor.
         */
        static File picked;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are the caller's projection, and MatrixCursor.addRow throws
            // when the row length differs from the column count, so this row fits only a
            // two-column projection, filled as file path then display name.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (picked != null) {
                cursor.addRow(new Object[] {picked.getAbsolutePath(), picked.getName()});
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes change nothing: insert gives no URI, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void freshProcess() throws Exception {
        // Resets shared app state so settings and files from one test don't reach the next; the
        // camera-and-gallery flag keeps the home screen's capture and pick buttons enabled.
        AppState.freshProcess();
        AppState.hostHasCameraAndGallery();
    }

    private static HomeActivity home() {
        // setup runs create, start and resume and makes the activity visible, so its views exist
        // and can be clicked.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static ActivityController<ConfigureMosaicActivity> configure(Intent intent) {
        return Robolectric.buildActivity(ConfigureMosaicActivity.class, intent).setup();
    }

    private static ActivityController<ConfigureMosaicActivity> configure(File picture) {
        return configure(new Intent(RuntimeEnvironment.getApplication(), ConfigureMosaicActivity.class)
                .putExtra("image_path", Uri.fromFile(picture).toString()));
    }

    private static boolean loaded(ConfigureMosaicActivity activity) {
        ImagePreviewView preview = (ImagePreviewView) activity.findViewById(IdResources.inputPreviewImage);
        // Returns false after ten seconds instead of failing, so callers wrap it in assertTrue; a
        // width above zero means the picture has reached the preview.
        return AppHost.idleUntil(() -> preview.getUnscaledImageSize().width > 0, Duration.ofSeconds(10));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each click is one step, so counts well past a range test the clamping at its ends.
     */
    private static void click(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    @Test
    public void aPickedPictureOpensTheConfigureScreen() throws Exception {
        // A 600 x 400 picture: the default puts 300 tiles on the longer side, so the size label
        // reads 300 x 200.
        HostMediaProvider.picked = AppHost.writeJpeg(new File(RuntimeEnvironment.getApplication()
                .getCacheDir(), "DCIM/beach.jpg"), 600, 400, Color.BLUE);
        Robolectric.setupContentProvider(HostMediaProvider.class, MediaStore.AUTHORITY);
        HomeActivity home = home();

        click(home, IdResources.select_image_button_container, 1);
        // The pick button starts an ACTION_PICK activity for a result, and receiveResult answers
        // it as if the gallery app had.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // On a successful pick the home screen forwards the content URI unchanged as the
        // image_path extra.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ConfigureMosaicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(picked.toString(), next.getStringExtra("image_path"));

        ConfigureMosaicActivity config = configure(next).get();
        assertTrue(loaded(config));
        assertEquals("300 x 200 tiles", text(config, IdResources.sizeValueLabel));
        assertTrue(config.findViewById(IdResources.startButton).isEnabled());
    }

    @Test
    public void aPickedItemThatIsGoneToastsAndCloses() {
        // No file, so the provider returns an empty cursor for the item URI.
        HostMediaProvider.picked = null;
        Robolectric.setupContentProvider(HostMediaProvider.class, MediaStore.AUTHORITY);
        ConfigureMosaicActivity config = configure(new Intent(RuntimeEnvironment.getApplication(),
                ConfigureMosaicActivity.class).putExtra("image_path", "content://media/external/images/media/8")).get();

        // The close can come after setup returns, once the load attempt fails, so the test polls
        // isFinishing.
        assertTrue(AppHost.idleUntil(config::isFinishing, Duration.ofSeconds(10)));
        assertEquals(config.getString(com.zenvebex.photomosaic.StringResources.error_load_image_failure_message),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoPictureNamedTheScreenClosesCancelled() {
        // With no image_path extra the screen finishes during setup itself, with no waiting, and
        // reports RESULT_CANCELED.
        ConfigureMosaicActivity config = configure(new Intent(RuntimeEnvironment.getApplication(),
                ConfigureMosaicActivity.class)).get();
        assertTrue(config.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(config).getResultCode());
    }

    @Test
    public void thePreviewTakesAPictureBeforeItsTileCount() {
        // A preview built with no activity: setting the tile count after the bitmap must leave the
        // unscaled size at the bitmap's own 60 px width.
        ImagePreviewView preview = new ImagePreviewView(RuntimeEnvironment.getApplication(), null);
        preview.setBitmap(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        preview.setTileCount(300);
        assertEquals(60, preview.getUnscaledImageSize().width);
    }

    @Test
    public void aCancelledPickShowsTheCancelledToast() {
        HomeActivity home = home();
        click(home, IdResources.select_image_button_container, 1);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);

        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoTakenWithTheCameraOpensTheConfigureScreen() throws Exception {
        HomeActivity home = home();
        click(home, IdResources.capture_button_container, 1);
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture intent names the output file for the camera app; the home screen has already
        // created it in the photo folder, named IMG_ with date and time digits and an optional
        // numeric suffix.
        File photo = new File(output.getPath());
        assertEquals(MosaicSettings.getInstance().getPhotoFolder(), photo.getParentFile());
        assertTrue(photo.getName().matches("IMG_\\d{8}_\\d{6}(_\\d+)?\\.jpg"));
        assertTrue(photo.exists());

        // The camera app writes the photo, then answers.
        AppHost.writeJpeg(photo, 480, 640, Color.RED);
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Uri.fromFile(photo).toString(), next.getStringExtra("image_path"));

        // 480 x 640 is portrait, so the height gets 300 tiles and the width 480 x 300 / 640 = 225.
        ConfigureMosaicActivity config = configure(next).get();
        assertTrue(loaded(config));
        assertFalse(config.isFinishing());
        assertEquals("225 x 300 tiles", text(config, IdResources.sizeValueLabel));
    }

    @Test
    public void theSlidersAndButtonsStayInRangeAndSurviveRecreation() throws Exception {
        // A 4:1 picture, which makes the rounding of the shorter side visible.
        File wide = AppHost.writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(),
                "wide.jpg"), 900, 225, Color.GRAY);
        ActivityController<ConfigureMosaicActivity> controller = configure(wide);
        ConfigureMosaicActivity config = controller.get();
        assertTrue(loaded(config));
        assertEquals("300 x 75 tiles", text(config, IdResources.sizeValueLabel));
        assertEquals("+0%", text(config, IdResources.brightnessPercentLabel));

        // Already at the top, one more hires click leaves 300 tiles.
        click(config, IdResources.hires, 1);
        assertEquals("300 x 75 tiles", text(config, IdResources.sizeValueLabel));
        // 260 steps down from 300 would reach 40, but the long side stops at 50; 50 / 4 = 12.5
        // shows as 13.
        click(config, IdResources.lores, 260);
        assertEquals("50 x 13 tiles", text(config, IdResources.sizeValueLabel));
        // Two steps up give 52, and 52 / 4 = 13 exactly.
        click(config, IdResources.hires, 2);
        assertEquals("52 x 13 tiles", text(config, IdResources.sizeValueLabel));

        // Level 100 shows as +0%; 120 steps up stop at 200, shown as +100%, so the label is the
        // level minus 100.
        click(config, IdResources.high_brightness, 120);
        assertEquals("+100%", text(config, IdResources.brightnessPercentLabel));
        assertEquals(200, config.getBrightnessLevel());
        // 230 steps down stop at level 0, shown as -100%; 75 steps up then give level 75, shown as
        // -25%.
        click(config, IdResources.low_brightness, 230);
        assertEquals("-100%", text(config, IdResources.brightnessPercentLabel));
        click(config, IdResources.high_brightness, 75);
        assertEquals("-25%", text(config, IdResources.brightnessPercentLabel));

        // recreate goes through saved state; the new instance loads the picture again and must
        // keep the 52-tile size and level 75.
        config = controller.recreate().get();
        assertTrue(loaded(config));
        assertEquals("52 x 13 tiles", text(config, IdResources.sizeValueLabel));
        assertEquals("-25%", text(config, IdResources.brightnessPercentLabel));
        assertEquals(75, config.getBrightnessLevel());
    }

    /**
     * Native graphics mode runs the real decoder on the file's bytes, so a broken picture fails to
     * decode as it would on a device.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureThatWontDecodeToastsAndCloses() throws Exception {
        File broken = AppHost.brokenPicture();
        ConfigureMosaicActivity config = configure(broken).get();

        assertTrue(AppHost.idleUntil(config::isFinishing, Duration.ofSeconds(10)));
        assertEquals(config.getString(com.zenvebex.photomosaic.StringResources.error_load_image_failure_message),
                ShadowToast.getTextOfLatestToast());
        // Besides the toast, the screen reports RESULT_CANCELED to the activity that started it.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(config).getResultCode());
    }
}
