/*
 * Checks what the home screen shows for its gallery: help text when there are no mosaics, a grid
 * of thumbnails newest first, the error dialog when the host has neither camera nor gallery, and
 * the view intent a tap sends. Each test resets app state first and writes any mosaics before
 * building the activity. The grid helper is shared with EditModeTest.
 */
package com.zenvebex.photomosaic.activity.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvebex.photomosaic.IdResources;
import com.zenvebex.photomosaic.app.AppHost;
import com.zenvebex.photomosaic.app.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void freshProcess() throws Exception {
        AppState.freshProcess();
    }

    /** A loaded thumbnail: faded in, or straight from the cache; not the loading image. */
    static boolean isThumbnail(Drawable drawable) {
        // Comparing the exact class keeps out any BitmapDrawable subclass; a null drawable is not
        // a thumbnail.
        return drawable instanceof TransitionDrawable
                || drawable != null && drawable.getClass() == BitmapDrawable.class;
    }

    static GridView grid(Activity activity) {
        // Null when the layout holds no grid, as for an empty gallery.
        return (GridView) activity.findViewById(IdResources.gridview);
    }

    @Test
    public void anEmptyGalleryShowsTheHelpText() {
        AppState.hostHasCameraAndGallery();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // No mosaics: no grid, the help text instead, both buttons enabled and no error dialog.
        assertNull(grid(home));
        TextView help = (TextView) home.findViewById(IdResources.gallery_help_text);
        assertTrue(help.getText().toString().startsWith("No mosaics yet"));
        assertTrue(home.findViewById(IdResources.capture_button_container).isEnabled());
        assertTrue(home.findViewById(IdResources.select_image_button_container).isEnabled());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theGridListsMosaicsNewestFirstWithThumbnails() throws Exception {
        AppState.hostHasCameraAndGallery();
        File[] files = AppState.writeMosaics("MOS_20240101_100000.jpg", "MOS_20250101_100000.jpg",
                "MOS_20240601_100000.jpg");
        // A file that is not a mosaic must not be listed, so the count stays 3.
        new File(AppState.mosaicFolder(), "notes.txt").createNewFile();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = grid(home);
        GalleryAdapter adapter = (GalleryAdapter) grid.getAdapter();

        assertEquals(3, adapter.getCount());
        // Newest first: 2025 (files[1]), June 2024 (files[2]), January 2024 (files[0]).
        assertEquals(files[1], adapter.getItem(0));
        assertEquals(files[2], adapter.getItem(1));
        assertEquals(files[0], adapter.getItem(2));
        // 320 px across, thumbnails of 100 px plus 4 px spacing.
        assertEquals(3, adapter.getColumns());
        assertNull(home.findViewById(IdResources.gallery_help_text));
        // Each cell is a FrameLayout with the ImageView first; waiting on the third cell checks
        // that the last thumbnail has loaded.
        assertTrue(AppHost.idleUntil(() -> grid.getChildCount() == 3
                && isThumbnail(((ImageView) ((FrameLayout) grid.getChildAt(2)).getChildAt(0)).getDrawable()),
                Duration.ofSeconds(10)));
    }

    @Test
    public void withNoCameraAndNoGalleryTheErrorShowsOnce() {
        // Without hostHasCameraAndGallery both buttons are disabled and an alert explains why.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertFalse(home.findViewById(IdResources.capture_button_container).isEnabled());
        assertFalse(home.findViewById(IdResources.select_image_button_container).isEnabled());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(com.zenvebex.photomosaic.StringResources.error_no_image_capture_methods_supported),
                shadowOf(dialog).getMessage().toString());
        dialog.dismiss();

        // A second home screen in the same process shows no new dialog: the latest one is still
        // the dismissed one.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void tappingAThumbnailOpensTheMosaic() throws Exception {
        AppState.hostHasCameraAndGallery();
        File[] files = AppState.writeMosaics("MOS_20240101_100000.jpg", "MOS_20250101_100000.jpg");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = grid(home);

        // Position 1 is the older of the two mosaics, files[0].
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(files[0]), view.getData());
        assertEquals("image/*", view.getType());
    }
}
