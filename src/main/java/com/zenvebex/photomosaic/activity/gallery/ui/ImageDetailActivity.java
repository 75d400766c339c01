package com.zenvebex.photomosaic.activity.gallery.ui;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.zenvebex.photomosaic.DimenResources;
import com.zenvebex.photomosaic.IdResources;
import com.zenvebex.photomosaic.LayoutRes;
import com.zenvebex.photomosaic.activity.gallery.util.DeviceCapabilities;
import com.zenvebex.photomosaic.activity.gallery.util.ImageCacheParams;
import com.zenvebex.photomosaic.activity.gallery.util.ImageFetcher;

/**
 * Full-screen pager over local image files. It owns the one ImageFetcher that every page fragment
 * borrows through getImageFetcher.
 */
public class ImageDetailActivity extends FragmentActivity implements View.OnClickListener {
    private ImagePagerAdapter pagerAdapter;

    private ImageFetcher imageFetcher;

    private ViewPager pager;

    /**
     * Called when the activity is first created.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.image_detail_pager);

        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int height = metrics.heightPixels;
        final int width = metrics.widthPixels;
        // Half the longer screen side is the size the fetcher is built with. For example, a
        // 1920x1080 display gives 960.
        final int longest = (height > width ? height : width) / 2;

        ImageCacheParams cacheParams = new ImageCacheParams(this, "images");
        cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of app memory

        // The ImageFetcher takes care of loading images into our ImageView children asynchronously
        imageFetcher = new ImageFetcher(this, longest);
        imageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
        imageFetcher.setImageFadeIn(false); // Disable fade-in animation

        // Set up ViewPager and backing adapter
        pagerAdapter = new ImagePagerAdapter(this, getSupportFragmentManager());
        pager = (ViewPager) findViewById(IdResources.pager);
        pager.setAdapter(pagerAdapter);
        pager.setPageMargin((int) getResources().getDimension(DimenResources.image_detail_pager_margin));
        // Keeps two pages alive on each side of the current one, so neighbouring images stay
        // loaded while swiping.
        pager.setOffscreenPageLimit(2);

        // Set up activity to go full screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Low profile mode and ActionBar toggling are only used where the OS supports them
        if (DeviceCapabilities.hasHoneycomb()) {
            final ActionBar actionBar = getActionBar();

            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(true);

                // Listen for visibility changes and toggle the ActionBar visibility accordingly
                pager.setOnSystemUiVisibilityChangeListener(new ActionBarVisibilityListener(this, actionBar));

                // Start low profile mode and hide ActionBar
                pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                actionBar.hide();
            }
        }

        // Set the current item to the position selected in the parent
        final int position = getIntent().getIntExtra("extra_image", -1);
        // -1 is the fallback when the intent has no "extra_image", and then the pager stays on its
        // first page.
        if (position != -1 ) {
            pager.setCurrentItem(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Undoes the early-exit flag set in onPause, so loads run normally again.
        imageFetcher.setExitTasksEarly(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set while paused and cleared in onResume. The cache is flushed on every pause, but it is
        // closed only in onDestroy, after which the fetcher's cache is not used again.
        imageFetcher.setExitTasksEarly(true);
        imageFetcher.flushCache();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imageFetcher.closeCache();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onClick(View v) {
        // Toggles low-profile mode. The ActionBar follows through ActionBarVisibilityListener.
        // Fragments only attach this listener on Honeycomb and later.
        if ((pager.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
            pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    /**
     * Called by the ViewPager child fragments to load images via the one ImageFetcher
     */
    public ImageFetcher getImageFetcher() {
        return imageFetcher;
    }

}
