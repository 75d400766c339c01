/*
 * Exercises the home screen's edit mode on a gallery of three mosaics: entering and leaving it
 * from the options menu, selecting by tapping, select-all, confirmed deletion and recreation. The
 * mosaics are written oldest first while the grid lists the newest first, so grid position 0 is
 * files[2] and position 2 is files[0]. The helpers click menu items or grid cells and then drain
 * the main looper so posted work settles, and read back the status text, menu visibility and each
 * cell's background resource.
 */
package com.zenvebex.photomosaic.activity.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zenvebex.photomosaic.DrawableRes;
import com.zenvebex.photomosaic.IdResources;
import com.zenvebex.photomosaic.app.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditModeTest {
    /**
     * Kept so a test can pause and resume or recreate the same activity; home is replaced after
     * recreate.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private File[] files;

    @Before
    public void galleryWithThreeMosaics() throws Exception {
        AppState.freshProcess();
        AppState.hostHasCameraAndGallery();
        files = AppState.writeMosaics("MOS_20240101_100000.jpg", "MOS_20240201_100000.jpg",
                "MOS_20240301_100000.jpg");
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
    }

    private void menu(int itemId) {
        shadowOf(home).clickMenuItem(itemId);
        // Idling the main looper runs what the click posted before the test reads any state.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void tap(int position) {
        GridView grid = GalleryTest.grid(home);
        // Uses the position as the item id too, and passes the cell view at that position.
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private String status() {
        return ((TextView) home.findViewById(IdResources.selection_status_text)).getText().toString();
    }

    private boolean shown(int itemId) {
        // A throwaway PopupMenu supplies an empty Menu; running the activity's create and prepare
        // callbacks on it shows which items the current state makes visible.
        Menu menu = new PopupMenu(home, null).getMenu();
        home.onCreateOptionsMenu(menu);
        home.onPrepareOptionsMenu(menu);
        return menu.findItem(itemId).isVisible();
    }

    private int border(int position) {
        // Robolectric records which drawable resource the background came from, which tells the
        // selection border from the plain one.
        return shadowOf(GalleryTest.grid(home).getChildAt(position).getBackground()).getCreatedFromResId();
    }

    private static AlertDialog confirm(String message) {
        // Returns the dialog so a test can press its buttons; a dialog that is not showing fails
        // here.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void selectTwoAndDeleteThem() {
        assertTrue(shown(IdResources.editModeMenuItem));
        menu(IdResources.editModeMenuItem);
        assertFalse(shown(IdResources.editModeMenuItem));
        assertTrue(shown(IdResources.deleteMenuItem) && shown(IdResources.doneMenuItem)
                && shown(IdResources.selectAllMenuItem));
        assertEquals(View.GONE, home.findViewById(IdResources.action_button_container).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(IdResources.selection_status_text).getVisibility());

        // Position 0 is the newest mosaic, files[2].
        tap(0);
        assertEquals("1 mosaic selected", status());
        assertEquals(DrawableRes.selection_border, border(0));
        assertEquals(DrawableRes.image_border, border(1));
        // Taps on 2 and 1 select files[0] and files[1]; the second tap on 1 deselects it, leaving
        // 2 selected.
        tap(2);
        tap(1);
        tap(1);
        assertEquals("2 mosaics selected", status());
        // In edit mode a tap selects instead of opening the mosaic, so no activity is started.
        assertNull(shadowOf(home).getNextStartedActivity());

        menu(IdResources.deleteMenuItem);
        // The message counts the selection; the positive button deletes files[2] and files[0] and
        // leaves files[1].
        confirm("Delete the 2 selected mosaics?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(files[2].exists());
        assertFalse(files[0].exists());
        assertTrue(files[1].exists());
        assertEquals(1, GalleryTest.grid(home).getAdapter().getCount());
        // Deleting also leaves edit mode: the edit item and the action buttons are back.
        assertTrue(shown(IdResources.editModeMenuItem));
        assertEquals(View.VISIBLE, home.findViewById(IdResources.action_button_container).getVisibility());
    }

    @Test
    public void deleteWithNothingSelectedShowsTheNotice() {
        menu(IdResources.editModeMenuItem);
        menu(IdResources.deleteMenuItem);
        // No button is pressed here; with nothing selected the dialog carries only the notice and
        // every file stays.
        confirm(home.getString(com.zenvebex.photomosaic.StringResources.delete_empty_selection_message));
        assertTrue(files[0].exists() && files[1].exists() && files[2].exists());
    }

    @Test
    public void selectAllTogglesAndDoneClears() {
        menu(IdResources.editModeMenuItem);
        menu(IdResources.selectAllMenuItem);
        // Select all toggles: with nothing selected it selects all three, with all selected it
        // clears them.
        assertEquals("3 mosaics selected", status());
        menu(IdResources.selectAllMenuItem);
        assertEquals("0 mosaics selected", status());
        tap(1);
        // With one of three selected, select all clears rather than completing the selection.
        menu(IdResources.selectAllMenuItem);
        assertEquals("0 mosaics selected", status());

        tap(1);
        // Done leaves edit mode and drops the selection, so entering again shows 0.
        menu(IdResources.doneMenuItem);
        assertEquals(View.GONE, home.findViewById(IdResources.selection_status_text).getVisibility());
        menu(IdResources.editModeMenuItem);
        assertEquals("0 mosaics selected", status());
    }

    @Test
    public void deletingTheLastMosaicShowsTheHelp() {
        files[0].delete();
        files[1].delete();
        // Pausing and resuming makes the gallery pick up the two deletions, leaving only files[2].
        controller.pause().resume();
        menu(IdResources.editModeMenuItem);
        menu(IdResources.selectAllMenuItem);
        menu(IdResources.deleteMenuItem);
        // With one mosaic selected the message is in the singular.
        confirm("Delete the selected mosaic?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(files[2].exists());
        // With no mosaics left the grid leaves the layout, the help text takes its place and the
        // edit item is hidden.
        assertNull(GalleryTest.grid(home));
        assertTrue(((TextView) home.findViewById(IdResources.gallery_help_text)).getText().length() > 0);
        assertFalse(shown(IdResources.editModeMenuItem));
    }

    @Test
    public void editModeAndSelectionSurviveRecreation() {
        menu(IdResources.editModeMenuItem);
        tap(0);
        tap(2);
        // recreate goes through saved state; edit mode and the selection of positions 0 and 2 must
        // both come back.
        home = controller.recreate().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("2 mosaics selected", status());
        assertFalse(shown(IdResources.editModeMenuItem));
        assertEquals(DrawableRes.selection_border, border(0));
        assertEquals(DrawableRes.image_border, border(1));
    }
}
