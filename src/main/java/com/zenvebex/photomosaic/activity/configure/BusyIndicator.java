/*
 * Animates a row of ten mosaic cells over the preview view while an image loads. A window of three
 * cells is drawn opaque and the rest faint, and the window moves one cell every 100 ms. start()
 * creates the Handler on first use and posts the ticker, which calls advance(); advance() moves
 * the window, invalidates the view and posts itself again until stop() clears the running flag.
 * layout() must run before draw(), because draw reads the metrics and paints that layout builds.
 */
package com.zenvebex.photomosaic.activity.configure;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;

import com.zenvebex.photomosaic.logo.LogoMetrics;
import com.zenvebex.photomosaic.logo.MosaicDrawer;

/**
 * This class provides a progress indicator for the image preview while the image is loading or
 * being resized.
 */
class BusyIndicator {
    final ImagePreviewView view;
    private boolean[] activeFlags;
    private int count = 10;
    private int visibleCount = 3;
    /**
     * Starts at -1 so the first advance puts the window on cells 0 to 2.
     */
    private int frame = -1;
    private boolean running;
    private Handler handler;
    private Runnable tick;
    private LogoMetrics metrics;
    private Paint paint;
    private Paint ghostPaint;
    private float textX;
    private float textY;

    public BusyIndicator(ImagePreviewView view) {
        this.view = view;
        this.tick = new BusyIndicatorTicker(this);
        this.activeFlags = new boolean[count];

        for (int i = 0; i < count; i++) {
            activeFlags[i] = (i < visibleCount);
        }
    }

    final void advance() {
        // Advance the mask.
        if (running) {
            frame += 1;
            frame %= count;

            // The second test handles wrap-around: with frame 9 the window is cell 9 plus cells 0
            // and 1, because (9 + 3) % 10 = 2.
            for (int i = 0; i < count; i++) {
                // Set active if inside the active range.
                boolean isActive = ((i >= frame) && (i < frame + visibleCount)) ||
                        ((frame + visibleCount) >= count && i < (frame + visibleCount) % count);
                activeFlags[i] = isActive;
            }

            view.invalidate();

            // Enqueue yourself.
            handler.postDelayed(tick, 100);
        }
    }

    public void start() {
        if (handler == null) {
            handler = new Handler();
        }

        running = true;
        // A tick still queued from before a stop is dropped, so only one chain runs.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void layout(int width, int height) {
        int parentWidth = view.getWidth();
        int parentHeight = view.getHeight();

        // The cell row is sized from two thirds of the measured width, with integer division
        // first, so a width of 300 gives 200.
        this.metrics = MosaicDrawer.computeMetricsFromCells(1, count, width / 3 * 2, -1);
        // Centering uses the view's current size, not the measured width and height passed in.
        metrics.top = (parentHeight / 2) - (metrics.height / 2);
        metrics.left = (parentWidth / 2) - (metrics.width / 2);

        this.paint = MosaicDrawer.createPaint(metrics);
        this.ghostPaint = new Paint(paint);
        // The faint paint keeps the cell colours at about a quarter opacity.
        ghostPaint.setAlpha(0x40);

        textX = (parentWidth / 2) - (view.textWidth / 2);
        // The label sits one gap below the cell row, moved down by the ascent so its top clears
        // the row.
        textY = (metrics.top + metrics.height + metrics.gap) + Math.abs(view.textPaint.getFontMetrics().ascent);
    }

    public void draw(Canvas canvas) {
        // Erase the background.
        canvas.drawColor(Color.TRANSPARENT);

        int dx = metrics.cellSize + metrics.spacing;

        // Now actually draw the image.
        for (int i = 0; i < count; i++) {
            canvas.save();
            canvas.translate(metrics.left + (dx * i), metrics.top);
            Paint usePaint = (activeFlags[i]) ? paint : ghostPaint;
            MosaicDrawer.drawRows(0, 0, metrics, canvas, usePaint, null);
            canvas.restore();
        }

        // Render the text.
        canvas.drawText(view.loadingText, textX, textY, view.textPaint);
    }

    public void stop() {
        // A tick still queued runs once more, finds running false and does not post itself again,
        // which ends the chain.
        running = false;
    }
}
