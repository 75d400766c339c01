/*
 * Supplies one ImageDetailFragment per image file to the detail ViewPager. The file list is read
 * and sorted once, in the constructor, so a position passed from the gallery indexes the same file
 * here.
 */
package com.zenvebex.photomosaic.activity.gallery.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenvebex.photomosaic.activity.gallery.MosaicFiles;
import com.zenvebex.photomosaic.activity.gallery.ReversePathComparator;

import java.io.File;
import java.util.Arrays;

class ImagePagerAdapter extends FragmentStatePagerAdapter {
    private File[] files;

    final ImageDetailActivity activity;

    public ImagePagerAdapter(ImageDetailActivity imageDetailActivity, FragmentManager fm) {
        super(fm);
        activity = imageDetailActivity;
        // The gallery's files in the gallery's order, so a gallery position opens that mosaic.
        files = MosaicFiles.listImageFiles();
        if (files != null) {
            // Sorting happens in place and only when the listing returned an array.
            Arrays.sort(files, ReversePathComparator.INSTANCE);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built for each requested position; FragmentStatePagerAdapter saves
        // and drops fragments for pages far from the current one.
        return ImageDetailFragment.newInstance(files[position]);
    }

    @Override
    public int getCount() {
        // A null listing yields zero pages.
        return files != null? files.length: 0;
    }

}
