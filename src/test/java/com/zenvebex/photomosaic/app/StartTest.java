/*
 * Checks the app's start. From fresh process flags, the launcher intent resolves to
 * SplashActivity, which within 30 seconds of simulated frames starts HomeActivity, finishes and
 * leaves the application initialised. A second launch goes straight to HomeActivity. A separate
 * test runs an ArcTrace to its end and checks where its last stroke stops. Every test runs with
 * native graphics and real draw traversals, which are turned off again afterwards.
 */
package com.zenvebex.photomosaic.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zenvebex.photomosaic.activity.gallery.HomeActivity;
import com.zenvebex.photomosaic.activity.splash.SplashActivity;
import com.zenvebex.photomosaic.lite.MosaicLiteApplication;
import com.zenvebex.tronfont.c.ArcTrace;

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
        // The static flags would otherwise keep the value an earlier test left, and the
        // initialized flag decides whether the splash is skipped.
        AppState.freshProcess();
        ShadowView.setUseRealDrawTraversals(true);
    }

    @After
    public void resetDrawTraversals() {
        // The setting is static, so it would carry into later tests if it were not reset.
        ShadowView.setUseRealDrawTraversals(false);
    }

    @Test
    public void theSplashPlaysThenOpensTheGalleryAndALaterLaunchGoesStraightThere() throws Exception {
        // The manifest's application class is the lite one.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MosaicLiteApplication);
        Intent launch = AppHost.launcherIntent();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<? extends Activity> splash = AppHost.start(launch);
        // Frames of 16 ms are run for up to 30 s of simulated time; a null result, meaning no
        // activity was started, would fail on the next line.
        Intent home = AppHost.runUntilNextActivity(splash, Duration.ofSeconds(30));
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        assertTrue(MosaicApplication.isInitialized());

        // This second launch starts HomeActivity and finishes during setup, with no frames run,
        // because the application is already initialised.
        Activity again = AppHost.start(launch).get();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aFinishedArcOfTheSplashLettersEndsAtItsEndAngle() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint pen = new Paint();
        pen.setStyle(Paint.Style.STROKE);
        pen.setStrokeWidth(3);
        pen.setColor(Color.WHITE);
        // A quarter circle from 3 o'clock to 6 o'clock, in steps of 12 degrees.
        ArcTrace arc = new ArcTrace(50, 50, 0, 90, 40, false);
        // The loop ends only because repeated draw calls carry the arc forward until isFinished is
        // true.
        while (!arc.isFinished()) {
            arc.draw(canvas, pen);
        }
        // The canvas is cleared so that only the draw of the finished arc is checked.
        bitmap.eraseColor(Color.TRANSPARENT);
        arc.draw(canvas, pen);
        // (52, 89) lies 2 px right of and 39 px below the centre, about 87 degrees round and
        // within the 3 px stroke at radius 40, so the finished arc covers it.
        assertNotEquals(0, Color.alpha(bitmap.getPixel(52, 89)));
        // 94.5 degrees round, past the end.
        assertEquals(0, Color.alpha(bitmap.getPixel(46, 89)));
    }
}
