/*
 * Supplies the gallery grid with one thumbnail cell per mosaic file, listed from the mosaic folder
 * and sorted in reverse path order. Each cell is a FrameLayout holding a ThumbnailView whose image
 * ImageFetcher loads, and the cell's background border shows whether the file is selected in edit
 * mode. HomeActivity sets the column count and row height once it knows the grid width, and it
 * reloads the files after changes. release drops every reference when the activity stops.
 */
package com.zenvebex.photomosaic.activity.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvebex.photomosaic.DrawableRes;
import com.zenvebex.photomosaic.activity.gallery.util.ImageFetcher;
import com.zenvebex.photomosaic.activity.gallery.ui.ThumbnailView;

import java.io.File;
import java.util.Arrays;

public class GalleryAdapter extends BaseAdapter
{
    private ImageFetcher imageFetcher;
    private Context context;
    private SelectionState selectionState;
    private File[] files;
    private int rowHeight = 0;
    private int columns = 0;
    private FrameLayout.LayoutParams imageLayoutParams;
    private AbsListView.LayoutParams rowLayoutParams;

    /**
     * True only in edit mode; outside it every cell gets the plain border, even if paths remain in
     * the selection.
     */
    private boolean isSelected(File f)
    {
        return f != null && selectionState != null && selectionState.isEditMode() ?
                 selectionState.isSelected(f.getAbsolutePath()) : false;
    }

    /**
     * Bounds-checked lookup used for click ids; it returns null for negative or out-of-range
     * positions, or when there are no files, instead of throwing.
     */
    public File getFileAt(long position)
    {
        return position < 0 || files == null || files.length <= position
                ? null : files[(int)position];
    }

    public void reloadFiles()
    {
        // listImageFiles returns null when the folder is missing; getCount then reports zero.
        files = MosaicFiles.listImageFiles();
        if(files != null)
        {
            // Descending path order, e.g. b.jpg ahead of a.jpg in the same folder.
            Arrays.sort(files, ReversePathComparator.INSTANCE);
        }
        notifyDataSetChanged();
    }

    public GalleryAdapter(Context context, SelectionState selectionState,
                          ImageFetcher imageFetcher)
    {
        this.imageFetcher = imageFetcher;
        this.context = context;
        imageLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rowLayoutParams = new AbsListView.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.selectionState = selectionState;
        reloadFiles();
    }

    public void setRowHeight(int height)
    {
        // Layout params are rebuilt only on a real change, so repeated layout passes with the same
        // height cause no refresh.
        if(height != rowHeight)
        {
            rowHeight = height;
            imageLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, rowHeight);
            rowLayoutParams = new AbsListView.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, rowHeight);
            imageFetcher.setImageSize(height);
            notifyDataSetChanged();
        }
    }

    public File[] getFiles(boolean updateList)
    {
        // With false, the cached array is returned as is, and it may be null.
        if(updateList)
        {
            reloadFiles();
        }
        return files;
    }

    public int getColumns()
    {
        return columns;
    }

    public void setColumns(int columns)
    {
        this.columns = columns;
    }

    public void release()
    {
        context = null;
        files = null;
        selectionState = null;
        imageFetcher = null;
        imageLayoutParams = null;
        rowLayoutParams = null;
    }

    @Override
    public int getCount()
    {
        return files != null ? files.length : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return files[position];
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position, which onItemClick passes back to getFileAt.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final FrameLayout row;
        final ImageView imageView;

        // New cells are built once; recycled ones keep the ThumbnailView as child 0 of the row.
        if(convertView == null)
        {
            ThumbnailView thumbView = new ThumbnailView(context);

            thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbView.setLayoutParams(imageLayoutParams);
            imageView = thumbView;
            row = new FrameLayout(context);
            row.setLayoutParams(rowLayoutParams);
            row.addView(imageView);
        }
        else
        {
            row = (FrameLayout)convertView;
            imageView = (ImageView)row.getChildAt(0);
        }


        // A recycled view may carry params from an older row height, so the heights are compared
        // and the current params reapplied.
        if(row.getLayoutParams().height != rowHeight)
        {
            row.setLayoutParams(rowLayoutParams);
        }
        if(imageView.getLayoutParams().height != rowHeight)
        {
            imageView.setLayoutParams(imageLayoutParams);
        }

        // Every bind requests this position's file, since a recycled view may have shown another
        // file.
        imageFetcher.loadImage(files[position], imageView);

        int drawableId;

        if(isSelected(files[position]))
        {
            drawableId = DrawableRes.selection_border;
        }
        else
        {
            drawableId = DrawableRes.image_border;
        }
        row.setBackgroundResource(drawableId);

        return row;
    }

    @Override
    public int getViewTypeCount()
    {
        return 1;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }
}
