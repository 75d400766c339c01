package com.zenvebex.photomosaic.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenvebex.photomosaic.activity.gallery.HomeActivity;
import com.zenvebex.photomosaic.activity.splash.SplashActivity;
import com.zenvebex.photomosaic.lite.MosaicLiteApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void freshProcess() throws Exception {
        AppState.freshProcess();
        ShadowView.setUseRealDrawTraversals(true);
    }

    @After
    public void resetDrawTraversals() {
        ShadowView.setUseRealDrawTraversals(false);
    }

    @Test
    public void theSplashPlaysThenOpensTheGalleryAndALaterLaunchGoesStraightThere() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MosaicLiteApplication);
        Intent launch = AppHost.launcherIntent();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<? extends Activity> splash = AppHost.start(launch);
        Intent home = AppHost.runUntilNextActivity(splash, Duration.ofSeconds(30));
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        assertTrue(MosaicApplication.isInitialized());

        Activity again = AppHost.start(launch).get();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
