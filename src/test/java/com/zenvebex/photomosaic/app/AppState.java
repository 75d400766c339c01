package com.zenvebex.photomosaic.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import com.zenvebex.photomosaic.b.MosaicSettings;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * What a fresh process and its host give the app: the application's static state as at start, and
 * the host's camera and gallery apps, which the tests register.
 */
public final class AppState {
    private AppState() {
    }

    /** The process-wide flags as a new process has them. */
    public static void freshProcess() throws Exception {
        for (String name : new String[] {"initialized", "profilingEnabled"}) {
            Field field = MosaicApplication.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
    }

    /** Installs a host app that answers the intent. */
    public static void hostAnswers(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "host.app";
        info.activityInfo.name = "host.app.Answer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(intent, info);
    }

    /** Installs the host's camera and gallery picker apps. */
    public static void hostHasCameraAndGallery() {
        hostAnswers(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        hostAnswers(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
    }

    public static File mosaicFolder() {
        return MosaicSettings.getInstance().getMosaicFolder();
    }

    /**
     * Gives the app other assets: a tile index and tiles of one colour each (name to colour),
     * in place of those it ships. The application's own context serves everything else.
     */
    public static void useTiles(String index, Map<String, Integer> tiles) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "tiles" + System.nanoTime() + ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            if (index != null) {
                zip.putNextEntry(new ZipEntry("assets/idx.properties"));
                zip.write(index.getBytes("UTF-8"));
            }
            for (Map.Entry<String, Integer> tile : tiles.entrySet()) {
                Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(tile.getValue());
                zip.putNextEntry(new ZipEntry("assets/t/" + tile.getKey() + ".png"));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, zip);
            }
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getAbsolutePath());
        setAppContext(new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
    }

    public static void setAppContext(Context context) throws Exception {
        Field field = MosaicApplication.class.getDeclaredField("appContext");
        field.setAccessible(true);
        field.set(null, context);
    }

    /** Mosaic files, as earlier generations left them, in the mosaic folder. */
    public static File[] writeMosaics(String... names) throws Exception {
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            files[i] = AppHost.writeJpeg(new File(mosaicFolder(), names[i]), 64, 48, Color.GREEN);
        }
        return files;
    }
}
