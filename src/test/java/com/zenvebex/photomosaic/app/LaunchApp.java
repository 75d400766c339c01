package com.zenvebex.photomosaic.app;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.time.Duration;

/**
 * The app's start command (see README): launches the app in Robolectric, prints each activity it
 * shows and saves a screenshot of each under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @After
    public void resetDrawTraversals() {
        ShadowView.setUseRealDrawTraversals(false);
    }

    @Test
    public void launch() throws Exception {
        ShadowView.setUseRealDrawTraversals(true);
        File shots = new File("target/screenshots");
        Intent intent = AppHost.launcherIntent();
        for (int n = 1; intent != null && n <= 5; n++) {
            ActivityController<? extends Activity> controller = AppHost.start(intent);
            Activity activity = controller.get();
            System.out.println("Showing " + activity.getClass().getName());
            // The screenshot is taken one second in, or as the next activity starts.
            intent = AppHost.runUntilNextActivity(controller, Duration.ofSeconds(1));
            System.out.println("  screenshot " + AppHost.screenshot(activity, shots,
                    n + "-" + activity.getClass().getSimpleName()));
            if (intent == null) {
                intent = AppHost.runUntilNextActivity(controller, Duration.ofSeconds(60));
            }
        }
    }
}
