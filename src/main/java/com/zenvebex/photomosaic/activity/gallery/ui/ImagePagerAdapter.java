package com.zenvebex.photomosaic.activity.gallery.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.p;
import android.support.v4.app.w;

import java.io.File;

class ImagePagerAdapter extends w {
    private File[] files;

    final ImageDetailActivity activity;

    public ImagePagerAdapter(ImageDetailActivity imageDetailActivity, p fm) {
        super(fm);
        activity = imageDetailActivity;
    }

    @Override
    public Fragment a(int position) {
        return ImageDetailFragment.newInstance(files[position]);
    }

    @Override
    public int b() {
        // A null file array counts as zero pages rather than throwing.
        return files != null? files.length: 0;
    }

}
