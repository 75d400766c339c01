package com.zenvebex.photomosaic.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app the way Android does, with Robolectric as the host: the launcher activity that
 * the manifest names, then each activity it starts, one frame (16 ms) at a time.
 */
public final class AppHost {
    private static final Duration FRAME = Duration.ofMillis(16);

    private AppHost() {
    }

    /** The launcher intent, resolved through the manifest like a home screen does. */
    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Creates, starts, resumes and focuses the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> start(Intent intent)
            throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
    }

    /**
     * Runs frames until the activity starts another one, which then covers it: the activity is
     * paused and stopped, and destroyed when it has finished. Null when it starts none in time.
     */
    public static Intent runUntilNextActivity(ActivityController<? extends Activity> controller,
            Duration limit) {
        Activity activity = controller.get();
        for (long ms = 0; ms <= limit.toMillis(); ms += FRAME.toMillis()) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                controller.pause().stop();
                if (activity.isFinishing()) {
                    controller.destroy();
                }
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
        }
        return null;
    }

    /**
     * Runs the main looper while background work (AsyncTask, the generator thread) posts back to
     * it, until the condition holds or the real time limit passes; says whether it held.
     */
    public static boolean idleUntil(BooleanSupplier condition, Duration limit) {
        long end = System.nanoTime() + limit.toNanos();
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.nanoTime() > end) {
                return false;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Writes a JPEG of the given size and colour. */
    public static File writeJpeg(File file, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** A .jpg file that holds no picture. */
    public static File brokenPicture() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not a picture".getBytes("UTF-8"));
        }
        return file;
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File folder, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        folder.mkdirs();
        File file = new File(folder, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
