/*
 * Checks the full-screen pager of mosaics: the page it opens at, that a page's image loads, that
 * paging follows the gallery's newest-first order, that a tap toggles low-profile mode, and that
 * Up returns to the home screen. Pages are fragments; currentPage finds the shown one by its
 * user-visible hint and shownPage reads the mosaic URI from its arguments. ShadowUpNavigation is
 * registered for the class so navigateUpTo starts the parent and finishes, which the Up test reads
 * back.
 */
package com.zenvebex.photomosaic.activity.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zenvebex.photomosaic.IdResources;
import com.zenvebex.photomosaic.activity.gallery.HomeActivity;
import com.zenvebex.photomosaic.app.AppHost;
import com.zenvebex.photomosaic.app.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImagePagerTest.ShadowUpNavigation.class)
public class ImagePagerTest {
    private File[] files;

    @Before
    public void threeMosaics() throws Exception {
        AppState.freshProcess();
        files = AppState.writeMosaics("MOS_20240101_100000.jpg", "MOS_20240201_100000.jpg",
                "MOS_20240301_100000.jpg");
    }

    private static ImageDetailActivity open(Intent intent) {
        ImageDetailActivity activity = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        // Idling lets the pager attach its fragments before a test looks for pages.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The page the pager shows: its adapter marks that fragment as the one the user sees. */
    private static Fragment currentPage(ImageDetailActivity activity) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) {
                return page;
            }
        }
        // Fails the test outright instead of returning null when no fragment is marked visible.
        throw new AssertionError("no page is shown");
    }

    private static String shownPage(ImageDetailActivity activity) {
        return currentPage(activity).getArguments().getString("extra_image_data");
    }

    @Test
    public void opensAtTheGalleryPositionAndLoadsThatMosaic() {
        ImageDetailActivity activity = open(new Intent(RuntimeEnvironment.getApplication(),
                ImageDetailActivity.class).putExtra("extra_image", 1));
        // The gallery lists the newest path first: position 1 is the February mosaic.
        assertEquals(Uri.fromFile(files[1]).toString(), shownPage(activity));
        ImageView image = (ImageView) currentPage(activity).getView().findViewById(IdResources.imageView);
        // Waiting for the exact BitmapDrawable class means the decoded mosaic, not some other
        // drawable, is in the view.
        assertTrue(AppHost.idleUntil(() -> image.getDrawable() != null
                && image.getDrawable().getClass() == android.graphics.drawable.BitmapDrawable.class,
                Duration.ofSeconds(10)));

        ((ViewPager) activity.findViewById(IdResources.pager)).setCurrentItem(0);
        // Page 0 is the newest mosaic, files[2].
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.fromFile(files[2]).toString(), shownPage(activity));
    }

    @Test
    public void withoutAPositionItOpensTheNewestAndATapTogglesLowProfile() {
        ImageDetailActivity activity = open(new Intent(RuntimeEnvironment.getApplication(),
                ImageDetailActivity.class));
        // With no extra_image position the pager starts at page 0, the newest mosaic.
        assertEquals(Uri.fromFile(files[2]).toString(), shownPage(activity));

        View pager = activity.findViewById(IdResources.pager);
        // The pager starts in low-profile mode, and a tap on the image clears the flag.
        assertTrue((pager.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0);
        activity.findViewById(IdResources.imageView).performClick();
        assertEquals(0, pager.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE);
        // Once the pager is told of the new visibility, the action bar is showing.
        pager.dispatchSystemUiVisibilityChanged(pager.getSystemUiVisibility());
        assertTrue(activity.getActionBar().isShowing());
    }

    /**
     * The system's part of up navigation, which the host leaves out: it brings the parent screen
     * forward and ends this one.
     */
    @Implements(Activity.class)
    public static class ShadowUpNavigation extends ShadowActivity {
        @RealObject
        private Activity realActivity;

        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            realActivity.startActivity(upIntent);
            realActivity.finish();
            return true;
        }
    }

    @Test
    public void upGoesBackToTheGallery() {
        ImageDetailActivity activity = open(new Intent(RuntimeEnvironment.getApplication(),
                ImageDetailActivity.class));
        // android.R.id.home is the Up item; handling it must start HomeActivity and finish this
        // screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
