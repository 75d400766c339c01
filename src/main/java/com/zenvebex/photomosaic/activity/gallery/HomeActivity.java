/*
 * Home screen that shows saved mosaics in a grid and lets the user capture or pick a photo to
 * start configuring a new mosaic. An edit mode lets the user select and delete mosaics. A
 * SelectionState created in each onStart drives edit mode and selection; its callbacks refresh the
 * GalleryAdapter and the status text, and onPrepareOptionsMenu shows the edit, done, select-all
 * and delete items to match that state. The gallery container holds the grid, or a help view when
 * the mosaic folder is empty; onPause removes them and onResume rebuilds them. The capture target
 * file and the edit-mode selection survive recreation through the saved-instance bundle.
 */
package com.zenvebex.photomosaic.activity.gallery;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvebex.photomosaic.IdResources;
import com.zenvebex.photomosaic.LayoutRes;
import com.zenvebex.photomosaic.MenuResources;
import com.zenvebex.photomosaic.StringResources;
import com.zenvebex.photomosaic.activity.BaseDialogActivity;
import com.zenvebex.photomosaic.app.MosaicApplication;
import com.zenvebex.photomosaic.c.ImageUtils;
import com.zenvebex.photomosaic.intent.StartConfigureIntent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings( "FieldCanBeLocal")
public class HomeActivity extends BaseDialogActivity
    implements AdapterView.OnItemClickListener, SelectionListener
{
    /**
     * Request codes that onActivityResult uses to tell the three child activities apart.
     */
    private static final int CAPTURE_IMAGE_REQUEST = 100;
    private static final int SELECT_IMAGE_REQUEST = 101;
    private static final int CONFIGURE_MOSAIC_REQUEST = 102;

    private SelectionState selectionState;
    private GalleryAdapter galleryAdapter;
    /**
     * Output file given to the camera; it is kept across recreation through the saved bundle and
     * cleared once its result arrives.
     */
    private File captureImageFile;
    /**
     * Set by updateGalleryState; while true, edit mode reads as inactive and all edit menu items
     * are hidden.
     */
    private boolean emptyGallery = false;

    private boolean hasGridView()
    {
        return findViewById(IdResources.gridview) != null;
    }

    private void showGrid()
    {
        // Inflates the grid only when none is present, so repeated calls neither re-inflate it nor
        // add its listeners again.
        if(!hasGridView())
        {
            LayoutInflater inflater = (LayoutInflater)getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, then added to the container after its old contents are
            // cleared.
            View galleryView = inflater.inflate(LayoutRes.gallery_pager, null);
            LinearLayout container = getGalleryContainer();

            container.removeAllViews();
            container.addView(galleryView);

            GridView gridView = (GridView)container.findViewById(IdResources.gridview);

            gridView.setAdapter(galleryAdapter);
            gridView.setOnItemClickListener(this);
            gridView.setOnScrollListener(new GalleryScrollListener(this));
            // The column count is computed on layout because the grid's width is zero until it has
            // been measured.
            gridView.getViewTreeObserver().addOnGlobalLayoutListener(new GalleryLayoutListener(this));
        }
    }

    final void updateGridColumns()
    {
        if(galleryAdapter != null)
        {
            GridView gridView = (GridView)findViewById(IdResources.gridview);

            // Computed only while the adapter has no columns; the new adapter from onStart starts
            // at zero, so each restart recomputes.
            if(gridView != null && galleryAdapter.getColumns() == 0)
            {
                int columns;

                // Each column takes a thumbnail plus its spacing: a width of 720 with size 100 and
                // spacing 8 gives 720 / 108, floored to 6 columns.
                columns = (int)Math.floor(gridView.getWidth() /
                        (MosaicApplication.getThumbnailSize() +
                         MosaicApplication.getThumbnailSpacing()));

                // A grid narrower than one cell gives zero columns and is left unset, so a later
                // layout pass tries again.
                if(columns > 0)
                {
                    // Row height is each column's share minus the spacing: 720 / 6 - 8 = 112.
                    int rowHeight = (gridView.getWidth() / columns) -
                            MosaicApplication.getThumbnailSpacing();

                    galleryAdapter.setColumns(columns);
                    galleryAdapter.setRowHeight(rowHeight);
                }
            }
        }
    }

    private void clearGalleryContainer()
    {
        GridView gridView = (GridView)findViewById(IdResources.gridview);
        LinearLayout container;

        // Without a grid there is nothing to clear, so a help view shown on its own is left in
        // place here.
        if(gridView != null)
        {
            container = getGalleryContainer();

            container.removeAllViews();
        }
    }

    private LinearLayout getGalleryContainer()
    {
        return (LinearLayout)findViewById(IdResources.gallery_pager_container);
    }

    /**
     * Removes only the help view and leaves a grid in the container untouched.
     */
    private void removeHelpView()
    {
        LinearLayout container = getGalleryContainer();
        View helpLayout = container.findViewById(IdResources.gallery_help_layout);

        if(helpLayout != null)
        {
            container.removeView(helpLayout);
        }
    }

    private TextView getSelectionStatusText()
    {
        return (TextView)findViewById(IdResources.selection_status_text);
    }

    private View getActionButtonContainer()
    {
        return findViewById(IdResources.action_button_container);
    }

    /**
     * Reads the adapter back from the grid; the result is null when no grid is inflated.
     */
    private GalleryAdapter adapterOf(GridView gridView)
    {
        return gridView == null ? null : (GalleryAdapter)gridView.getAdapter();
    }

    private void startConfigure(Uri uri)
    {
        // A null URI starts nothing, so no configure result will arrive.
        if(uri != null)
        {
            Intent configureIntent = new StartConfigureIntent(this, uri);

            startActivityForResult(configureIntent, CONFIGURE_MOSAIC_REQUEST);
        }
    }

    void deleteFiles(Set selection)
    {
        // The selection is a live read-only view, so it is copied to an array before setSelected
        // below removes entries from the set behind it.
        String[] paths = new String[selection.size()];

        paths = (String[])selection.toArray(paths);

        boolean success = false;

        for(String path : paths)
        {
            // Only paths that were actually deleted are deselected; a failed delete leaves its
            // path selected until exitEditMode clears it.
            if(new File(path).delete())
            {
                success = true;
                getSelectionState().setSelected(path, false);
            }
        }
        // The media scan runs once, and only if at least one file was deleted.
        if(success)
        {
            ImageUtils.scanMosaicFolder();
        }
        // Reloads, leaves edit mode, then rechecks emptiness, which swaps in the help view when
        // the last mosaic was deleted.
        reloadGalleryFiles();
        exitEditMode();
        updateGalleryState();
    }

    private static boolean isIntentSupported(Context context, Intent intent)
    {
        // True when at least one activity can handle the intent with the default category.
        List<ResolveInfo> activities = context.getPackageManager().
                queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size() > 0;
    }

    private GridView getGridView()
    {
        return (GridView)findViewById(IdResources.gridview);
    }

    private void reloadGalleryFiles()
    {
        GalleryAdapter adapter = getCurrentAdapter();

        if(adapter != null)
        {
            adapter.reloadFiles();
        }
    }

    private GalleryAdapter getCurrentAdapter()
    {
        return adapterOf(getGridView());
    }

    private SelectionState getSelectionState()
    {
        return selectionState;
    }

    /**
     * Editing is treated as off while the gallery is empty, whatever SelectionState holds.
     */
    private boolean isEditModeActive()
    {
        //noinspection SimplifiableIfStatement
        if(emptyGallery)    // Can't edit empty gallery
        {
            return false;
        }
        return getSelectionState().isEditMode();
    }

    private void confirmDelete()
    {
        if(!isEditModeActive())
        {
            return;
        }

        // A read-only view of the selection is taken here and handed to the confirm listener.
        Set selection = getSelectionState().getSelection();
        int count = selection.size();

        // With nothing selected, shows a notice that cannot be cancelled and has only an OK
        // button, which does nothing.
        if(selection.size() == 0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(getString(StringResources.oops_dialog_title));
            builder.setMessage(getString(StringResources.delete_empty_selection_message));
            builder.setCancelable(false);
            builder.setPositiveButton(StringResources.ok_button, null);
            builder.create().show();
        }
        else
        {
            String message;

            // One item gets the singular text; any other count is formatted into the plural
            // message.
            if(count == 1)
            {
                message = getString(StringResources.delete_mosaic_confirmation_message);
            }
            else
            {
                message = getString(StringResources.delete_mosaics_confirmation_message, count);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(getString(StringResources.confirm_dialog_title));
            builder.setMessage(message);
            builder.setCancelable(true);

            DeleteConfirmListener listener = new DeleteConfirmListener(this, selection);

            // Only OK triggers deletion; cancelling or dismissing the dialog leaves the files and
            // the selection untouched.
            builder.setPositiveButton(StringResources.ok_button, listener);
            builder.create().show();
        }
    }

    private void toggleSelectAll()
    {
        if(!isEditModeActive())
        {
            return;
        }

        SelectionState selectionState = getSelectionState();

        // Works as a toggle: any selection at all is cleared, and only an empty selection selects
        // every file.
        if(selectionState.getSelectedCount() > 0)
        {
            selectionState.clearSelection();
        }
        else
        {
            selectAllFiles();
        }
    }

    private void selectAllFiles()
    {
        if(!isEditModeActive())
        {
            return;
        }

        GalleryAdapter adapter = getCurrentAdapter();
        // Uses the cached list without reloading, so it covers the files currently shown.
        File[] files = adapter.getFiles(false);

        if(files == null || files.length <= 0)
        {
            return;
        }

        Set<String> allFiles = new HashSet<String>();

        for(File f : files)
        {
            allFiles.add(f.getAbsolutePath());
        }
        // Replaced in one step so listeners get a single onSelectionChanged instead of one event
        // per file.
        getSelectionState().replaceSelection(allFiles);
    }

    private void enterEditMode()
    {
        // Opening edit mode makes the menu be prepared again, which swaps edit for done,
        // select-all and delete.
        if(!isEditModeActive())
        {
            getSelectionState().setEditMode(true);
            invalidateOptionsMenu();
        }
    }

    private void exitEditMode()
    {
        if(!isEditModeActive())    // Expected to be in edit mode
        {
            return;
        }

        SelectionState state = getSelectionState();

        // The selection is cleared before edit mode is switched off, because SelectionState does
        // not clear it itself.
        state.clearSelection();
        state.setEditMode(false);
        invalidateOptionsMenu();
    }

    private void refreshAfterConfigure()
    {
        // Rechecks the folder first so the grid exists before the files reload; the grid scrolls
        // back to the top after configure reports success.
        updateGalleryState();

        if(!emptyGallery)
        {
            reloadGalleryFiles();

            GridView gridView = getGridView();

            if(gridView != null)
            {
                gridView.scrollTo(0, 0);
            }
        }
    }

    private Intent createCaptureIntent()
    {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    private Intent createPickIntent()
    {
        return new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    private void updateButtonsVisibility()
    {
        // Edit mode swaps the capture and select buttons for the selection count text.
        if(isEditModeActive())
        {
            getActionButtonContainer().setVisibility(View.GONE);
            getSelectionStatusText().setVisibility(View.VISIBLE);
        }
        else
        {
            getSelectionStatusText().setVisibility(View.GONE);
            getActionButtonContainer().setVisibility(View.VISIBLE);
        }
    }

    private void updateSelectionStatus()
    {
        int selCount;
        String status = "";

        if(isEditModeActive())
        {
            selCount = getSelectionState().getSelectedCount();

            // Exactly one selected uses its own string; zero and larger counts use the formatted
            // plural.
            if(selCount == 1)
            {
                status = getString(StringResources.one_mosaic_selected);
            }
            else
            {
                status = getString(StringResources.mosaics_selected, selCount);
            }
        }
        // Outside edit mode the text is set empty.
        getSelectionStatusText().setText(status);
    }

    private void updateGalleryState()
    {
        // Each call lists the mosaic folder to decide between the help view and the grid.
        if(MosaicFiles.count() == 0)
        {
            clearGalleryContainer();
            showEmptyHelp();
            // The flag is set before invalidateOptionsMenu so the menu is prepared against the new
            // state.
            emptyGallery = true;
        }
        else
        {
            removeHelpView();
            showGrid();
            updateButtonsVisibility();
            updateSelectionStatus();
            emptyGallery = false;
        }
        invalidateOptionsMenu();
    }

    private void showEmptyHelp()
    {
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View helpView = inflater.inflate(LayoutRes.gallery_help, null);
        // The help text is a string resource rendered from HTML markup.
        CharSequence text = Html.fromHtml(getString(StringResources.gallery_help_html));

        ((TextView)helpView.findViewById(IdResources.gallery_help_text)).setText(text);
        getGalleryContainer().addView(helpView);
    }

    @Override
    public void onItemDeselected(Object item)
    {
        onFileDeselected((String)item);
    }

    /**
     * Every selection event redraws the grid so the borders match, then refreshes the count text.
     */
    @Override
    public void onSelectionChanged(Set oldSelection, Set newSelection)
    {
        galleryAdapter.notifyDataSetChanged();
        updateSelectionStatus();
    }

    @Override
    public void onItemSelected(Object item)
    {
        onFileSelected((String)item);
    }

    @Override
    public void onEditModeChanged(boolean editMode)
    {
        // Edit-mode changes also swap the buttons and the status text.
        galleryAdapter.notifyDataSetChanged();
        updateButtonsVisibility();
        updateSelectionStatus();
    }

    public void onFileSelected(String path)
    {
        galleryAdapter.notifyDataSetChanged();
        updateSelectionStatus();
    }

    public void onFileDeselected(String path)
    {
        galleryAdapter.notifyDataSetChanged();
        updateSelectionStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Toast message;

        // The camera wrote to captureImageFile, so its URI starts configuration and the file is
        // passed to the media scanner.
        if(requestCode == CAPTURE_IMAGE_REQUEST)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                startConfigure(Uri.fromFile(captureImageFile));
                ImageUtils.scanFile(this, captureImageFile);
            }
            else if(resultCode == Activity.RESULT_CANCELED)
            {
                message = Toast.makeText(this, getString(StringResources.cancelled_message),
                        Toast.LENGTH_SHORT);
                message.show();
            }
            else
            {
                message = Toast.makeText(this,
                        getString(StringResources.error_image_capture_failed_message),
                        Toast.LENGTH_SHORT);
                message.show();
            }
            captureImageFile = null;    // Even on failure the file will not be reused
        }
        else if(requestCode == SELECT_IMAGE_REQUEST)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                // The picker returns the chosen image's content URI in the result data.
                startConfigure(data.getData());
            }
            else if(resultCode == Activity.RESULT_CANCELED)
            {
                message = Toast.makeText(this,
                        getString(StringResources.cancelled_message),
                        Toast.LENGTH_SHORT);
                message.show();
            }
            else
            {
                message = Toast.makeText(this,
                        getString(StringResources.error_image_selection_failed_message),
                        Toast.LENGTH_SHORT);
                message.show();
            }
        }
        else if(requestCode == CONFIGURE_MOSAIC_REQUEST)
        {

            // Any configuration result other than OK leaves the gallery as it is.
            if(resultCode == Activity.RESULT_OK)
            {
                refreshAfterConfigure();
            }
        }
    }

    public void onCaptureImageClick(View v)
    {
        // Cleared first so a failed file creation leaves no stale path to restore or reuse.
        captureImageFile = null;

        try
        {
            captureImageFile = ImageUtils.createPhotoFile();
        }
        catch(IOException ex)
        {
            Log.e(getClass().getName(), "Failed to create temporary file for photo", ex);
            final String message = getString(StringResources.error_temp_file_creation_failure_message);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent captureIntent = createCaptureIntent();

        // EXTRA_OUTPUT asks the camera to write the full image to this file, which
        // onActivityResult then reads from captureImageFile.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureImageFile));
        startActivityForResult(captureIntent, CAPTURE_IMAGE_REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_home);

        final Intent captureIntent = createCaptureIntent();
        final Intent pickIntent = createPickIntent();
        // Buttons are enabled only for intents that some installed activity can handle.
        final boolean captureEnabled = isIntentSupported(this, captureIntent);
        final boolean selectEnabled = isIntentSupported(this, pickIntent);

        setViewEnabled(IdResources.capture_button_container, captureEnabled);
        setViewEnabled(IdResources.select_image_button_container, selectEnabled);

        //noinspection ConstantConditions
        if(!captureEnabled && !selectEnabled && !MosaicApplication.isProfiling())
        {
            // No capture methods available
            MosaicApplication.enableProfiling();
            // Reached only when neither intent resolves and isProfiling returns false.
            String message = getString(StringResources.error_no_image_capture_methods_supported);
            showErrorDialog(message);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(MenuResources.home, menu);
        return true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onItemClick(AdapterView parent, View v, int position, long id)
    {
        // The row id equals the position, so getFileAt bounds-checks it, and a null file means the
        // click is ignored.
        final File file = galleryAdapter.getFileAt(id);

        if(file == null)
        {
            return;
        }

        boolean editMode = selectionState != null ? selectionState.isEditMode() : false;

        if(editMode)
        {
            if(selectionState != null)
            {
                final String fullPath = file.getAbsolutePath();
                // In edit mode a click flips the file's selection state; outside edit mode the
                // file is opened.
                final boolean selected = !selectionState.isSelected(fullPath);

                selectionState.setSelected(fullPath, selected);
            }
        }
        else
        {
            ImageUtils.openImage(this, file);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        final int itemId = item.getItemId();

        if(itemId == IdResources.editModeMenuItem)
        {
            enterEditMode();
        }
        else if(itemId == IdResources.doneMenuItem)
        {
            exitEditMode();
        }
        else if(itemId == IdResources.selectAllMenuItem)
        {
            toggleSelectAll();
        }
        else if(itemId == IdResources.deleteMenuItem)
        {
            confirmDelete();
        }
        else
        {
            // Unknown items go to the superclass and its result is returned; handled items return
            // true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Thumbnail loading stops and the grid and help views are removed; onResume rebuilds them.
        MosaicApplication.exitThumbnailLoadingEarly();
        clearGalleryContainer();
        removeHelpView();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        final boolean editModeActive = isEditModeActive();
        MenuItem editItem = menu.findItem(IdResources.editModeMenuItem);

        // Edit shows only outside edit mode with mosaics present; delete, done and select-all show
        // only in edit mode with mosaics present.
        editItem.setVisible(!editModeActive && !emptyGallery);
        editItem.setEnabled(!editModeActive);

        MenuItem deleteItem = menu.findItem(IdResources.deleteMenuItem);

        deleteItem.setVisible(editModeActive && !emptyGallery);
        deleteItem.setEnabled(editModeActive);

        MenuItem doneItem = menu.findItem(IdResources.doneMenuItem);

        doneItem.setVisible(editModeActive && !emptyGallery);
        doneItem.setEnabled(editModeActive);

        MenuItem selectAllItem = menu.findItem(IdResources.selectAllMenuItem);

        selectAllItem.setVisible(editModeActive && !emptyGallery);
        selectAllItem.setEnabled(editModeActive);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // Runs after onStart, so the SelectionState here is the new one created there.
        super.onRestoreInstanceState(savedInstanceState);

        String capturePath = savedInstanceState.getString("capture_image_path");

        if(capturePath != null)
        {
            captureImageFile = new File(capturePath);
        }

        boolean editMode = savedInstanceState.getBoolean("edit_mode", false);
        SelectionState selState = getSelectionState();

        // Edit mode is set before the selection so listeners refresh the buttons first; the list
        // is present only when edit mode had a non-empty selection.
        selState.setEditMode(editMode);

        if(editMode)
        {
            ArrayList<String> list = savedInstanceState.getStringArrayList("selection_state");

            if(list != null)
            {
                selState.replaceSelection(list);
            }
        }
    }

    @Override
    protected void onResume()
    {
        //noinspection ConstantConditions
        super.onResume();
        // Rebuilds what onPause removed; updateGalleryState then swaps in the help view if the
        // folder is empty.
        showGrid();
        MosaicApplication.resumeThumbnailLoading();
        galleryAdapter.notifyDataSetChanged();
        updateGalleryState();
        reloadGalleryFiles();
        updateButtonsVisibility();
        updateSelectionStatus();
        // Also tried directly, in case the grid already has a width.
        updateGridColumns();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // The capture path is saved so a result arriving after the activity is recreated can still
        // find the photo.
        if(captureImageFile != null)
        {
            final String captureImagePath = captureImageFile.getAbsolutePath();

            outState.putString("capture_image_path", captureImagePath);
        }

        SelectionState selState = getSelectionState();
        boolean editMode = selState.isEditMode();

        outState.putBoolean("edit_mode", editMode);
        // The selection is saved only in edit mode and only when non-empty, which matches what
        // onRestoreInstanceState reads.
        if(editMode)
        {
            Set selSet = selState.getSelection();

            if(selSet.size() > 0)
            {
                ArrayList<String> list = new ArrayList<String>();

                list.addAll(selSet);
                outState.putStringArrayList("selection_state", list);
            }
        }
        super.onSaveInstanceState(outState);
    }

    public void onSelectImageClick(View v)
    {
        Intent pickIntent = createPickIntent();

        startActivityForResult(pickIntent, SELECT_IMAGE_REQUEST);
    }

    @Override
    public void onStart()
    {
        //noinspection ConstantConditions
        super.onStart();
        // A new SelectionState on each start, with this activity as its only listener; an earlier
        // selection comes back only through onRestoreInstanceState.
        selectionState = new SelectionState();
        selectionState.addListener(this);
        // onStop nulls the adapter, so each start builds one tied to the new SelectionState.
        if(galleryAdapter == null)
        {
            galleryAdapter = new GalleryAdapter(MosaicApplication.getAppContext(),
                    selectionState, MosaicApplication.getThumbnailLoader(getSupportFragmentManager()));
        }
    }

    /**
     * The adapter is released and nulled, so onStart recreates it. The selection state stays for
     * onSaveInstanceState, which runs after onStop, and onStart replaces it.
     */
    @Override
    public void onStop()
    {
        super.onStop();
        if(galleryAdapter != null)
        {
            galleryAdapter.release();
            galleryAdapter = null;
        }
        // The shared thumbnail loader is released along with the adapter.
        MosaicApplication.releaseThumbnailLoader();
    }
}
