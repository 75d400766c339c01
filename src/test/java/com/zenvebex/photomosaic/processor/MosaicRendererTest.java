/*
 * Drives MosaicRenderer through its whole pipeline on one-row source bitmaps, with tile indexes
 * and colours injected through AppState.useTiles. One test runs the setup steps in order, draws,
 * saves and checks each tile's centre in the saved image; the other checks the errors
 * initTileIndex reports for an unusable or absent index.
 */
package com.zenvebex.photomosaic.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.zenvebex.photomosaic.app.AppState;
import com.zenvebex.photomosaic.processor.task.LoadResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MosaicRendererTest {
    private static final int DARK_RED = Color.rgb(128, 0, 0);

    /**
     * Points AppState back at the Robolectric application after each test, so tiles set by
     * useTiles do not reach the next test.
     */
    @After
    public void shippedAssets() throws Exception {
        AppState.setAppContext(RuntimeEnvironment.getApplication());
    }

    /**
     * One row of the given pixels; the grid width equals the pixel count, so each pixel becomes
     * one tile.
     */
    private static MosaicRenderer renderer(int... pixels) {
        Bitmap source = Bitmap.createBitmap(pixels.length, 1, Bitmap.Config.ARGB_8888);
        source.setPixels(pixels, 0, pixels.length, 0, 0, pixels.length, 1);
        MosaicRenderer renderer = new MosaicRenderer(new MosaicTaskParams(pixels.length, 100,
                new File("/unused.jpg")));
        renderer.setSourceBitmap(source);
        return renderer;
    }

    @Test
    public void eachPixelBecomesTheTileOfTheNearestIndexedColour() throws Exception {
        // Only red, blue and darkred parse; the bad key, the empty name and the extra field drop
        // out, and the repeated key keeps its last name.
        AppState.useTiles("# tile index\n"
                + "16711680=red\n"
                + "notanumber=bad\n"
                + "255=blue\n"
                + "65280=\n"
                + "65280=green=extra\n"
                + "16711680=darkred\n",
                Map.of("red", Color.RED, "blue", Color.BLUE, "green", Color.GREEN, "darkred", DARK_RED));
        // Nearer green than red, but no green tile is indexed; the later red line wins.
        MosaicRenderer renderer = renderer(Color.rgb(60, 255, 0), Color.rgb(10, 10, 200), Color.rgb(240, 30, 30));

        // Each setup step returns null on success and a LoadResult carrying the error otherwise.
        assertNull(renderer.prepareSource());
        assertNull(renderer.initTileIndex());
        assertNull(renderer.checkOutputMemory());
        assertNull(renderer.prepareOutput());
        while (renderer.drawNextTiles(2) != null) {
            // Batches of two tiles, as the generator draws them in batches.
        }
        LoadResult saved = renderer.saveMosaic();
        renderer.release();

        Bitmap mosaic = BitmapFactory.decodeFile(saved.getFile().getAbsolutePath());
        // Three 16-pixel tiles in a row make 48 by 16; the sampled points are the tile centres.
        assertEquals(48, mosaic.getWidth());
        assertEquals(16, mosaic.getHeight());
        assertNear(DARK_RED, mosaic.getPixel(8, 8));
        assertNear(Color.BLUE, mosaic.getPixel(24, 8));
        assertNear(DARK_RED, mosaic.getPixel(40, 8));
    }

    /**
     * Each channel may differ by under 20, absorbing small shifts from saving and decoding; the
     * failure message shows the actual colour in hex.
     */
    private static void assertNear(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 20
                && Math.abs(Color.green(expected) - Color.green(actual)) < 20
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 20);
    }

    @Test
    public void anIndexWithNoUsableLineOrNoIndexIsAnError() throws Exception {
        // A comment, a bad key and a blank line leave no entry, which is reported as an empty
        // index wrapped in the load error.
        AppState.useTiles("# only a comment\nnotanumber=bad\n\n", Map.of());
        LoadResult empty = renderer(Color.RED).initTileIndex();
        assertEquals("The tile index could not be loaded (java.io.IOException: The tile index is empty.).",
                empty.getError().getMessage());

        AppState.useTiles(null, Map.of());
        LoadResult missing = renderer(Color.RED).initTileIndex();
        assertTrue(missing.hasError());
        assertTrue(missing.getError().getMessage().startsWith("The tile index could not be loaded"));
    }
}
