package com.zenvebex.photomosaic.activity.configure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zenvebex.photomosaic.StringResources;
import com.zenvebex.photomosaic.StyleableResources;
import com.zenvebex.photomosaic.b.ScaleCalculator;
import com.zenvebex.photomosaic.c.ImageSize;

/**
 * This View is passed an input image, and shows a scaled preview of what the final mosaic will
 * look like. It shows this with a brightness filter applied, and can apply a BusyIndicator to show
 * that the image is being loaded or scaled.
 */
public class ImagePreviewView extends View {

    private static final String TAG = ImagePreviewView.class.getName();
    /**
     * Percent factor; 100 leaves colours unchanged.
     */
    private int brightness = 100;

    private int bitmapWidth = 0;
    private int bitmapHeight = 0;

    /**
     * Zero until setTileCount; with zero tiles no image size is computed.
     */
    private int tileCount = 0;
    private Rect destRect;
    private Rect sourceRect;
    private Bitmap sourceBitmap;
    private Bitmap renderBitmap;
    private Canvas renderCanvas;

    private int viewWidth;
    private int viewHeight;
    private float scale;
    private ImageSize imageSize;
    private Paint paint;
    private Point offset;

    private boolean busy;
    private BusyIndicator busyIndicator;
    String loadingText;

    Paint textPaint;
    float textWidth;

    /**
     * Maps the bitmap onto the scaled mosaic size inside renderBitmap, then picks a uniform scale
     * that fits it in the view. A non-null sourceBitmap relies on renderBitmap, which setBitmap
     * creates.
     */
    private void updateLayout() {
        // Get details about the image bitmap's dimensions to be rendered.
        if (tileCount == 0 || sourceBitmap == null || bitmapWidth < 1 || bitmapHeight < 1) {
            imageSize = null;
        } else {
            imageSize = ScaleCalculator.computeScaledSize(tileCount, bitmapWidth,
                    bitmapHeight);
        }

        // Get the view's dimensions.
        viewWidth = getWidth();
        viewHeight = getHeight();

        // Without an image size (no bitmap, or no tile count yet) there is nothing to scale.
        if (imageSize == null) {
            destRect = new Rect(0, 0, viewWidth, viewHeight);
        } else {
            // Create a scaled bitmap based on the number of tiles requested.
            sourceRect = new Rect(0, 0, bitmapWidth, bitmapHeight);

            // Scale to fit the width.
            scale = (float) viewWidth / (float) imageSize.width;

            // Fit the height instead, if needed.
            if (scale * imageSize.height > viewHeight) {
                // E.g. a 300 x 200 image in a 600 x 300 view: width gives scale 2, but the height
                // of 400 exceeds 300, so scale becomes 1.5.
                scale = (float) viewHeight /
                        (float) imageSize.height;
            }

            // Create a scaled bitmap with the target image.
            destRect = new Rect(0, 0, imageSize.width, imageSize.height);
            // Black clears leftovers from a larger previous size.
            renderBitmap.eraseColor(Color.BLACK);
            renderCanvas.drawBitmap(sourceBitmap, sourceRect, destRect, null);

            // Compute how much to scale the image inside the view.
            float scaledWidth = imageSize.width * scale;
            float scaledHeight = imageSize.height * scale;

            // Center the image in this parent.
            int left = (int) ((viewWidth / 2) - (scaledWidth / 2));
            int top = (int) ((viewHeight / 2) - (scaledHeight / 2));

            // Save the offsets and scaling amounts, so we can display everything in the right place.
            offset.set(left, top);
        }

        invalidate();
    }

    /**
     * Returns a new bitmap with the brightness filter applied, owned by the caller, and recycles
     * both source and render bitmaps; null when nothing is loaded. The view draws nothing until
     * setBitmap runs again.
     */
    public Bitmap getBitmapForRender() {
        Bitmap result = null;

        if (renderBitmap != null) {
            if (sourceBitmap != null) {
                sourceBitmap.recycle();
                sourceBitmap = null;
            }

            // Create a copy of the scaled image, which the caller is going to own.
            result = Bitmap.createBitmap(destRect.width(), destRect.height(), Bitmap.Config.ARGB_8888);
            result.eraseColor(Color.BLACK);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(renderBitmap, destRect, destRect, paint);
            renderBitmap.recycle();
            renderBitmap = null;
        }

        return result;
    }

    public ImagePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().
                obtainStyledAttributes(attrs, StyleableResources.ImagePreviewView, 0, 0);

        float textSize = 22;

        try {
            // Index 0 is the first attribute of the styleable; 22 px is used when it's unset.
            textSize = a.getDimension(0, textSize);
        } finally {
            a.recycle();
        }

        this.sourceBitmap = null;
        this.paint = new Paint();
        paint.setAlpha(255);
        this.offset = new Point();
        this.busy = false;
        this.loadingText = context.getString(StringResources.preview_loading);
        this.busyIndicator = new BusyIndicator(this);

        this.textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        this.textWidth = textPaint.measureText(loadingText);
    }

    /**
     * The source bitmap is not recycled here. Passing null recycles the render bitmap and zeroes
     * the dimensions.
     */
    public void setBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;

        // Get the dimensions of the bitmap.
        if (bitmap != null) {
            this.bitmapWidth = bitmap.getWidth();
            this.bitmapHeight = bitmap.getHeight();

            // Create a bitmap for rendering the scaled image.
            if (renderBitmap == null) {
                // Created once and reused across images.
                renderBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                renderCanvas = new Canvas(renderBitmap);
            }
        } else {
            this.bitmapWidth = 0;
            this.bitmapHeight = 0;
            if (renderBitmap != null) {
                renderBitmap.recycle();
                renderBitmap = null;
                renderCanvas = null;
            }
        }

        // Update layout in case of resize.
        updateLayout();
    }

    /**
     * Scales R, G and B by percent/100 and leaves alpha alone: 150 brightens by half, while 0 or
     * below gives black.
     */
    public void setBrightness(int percent) {
        // Only adjust if necessary.
        if (percent != brightness) {
            brightness = percent;

            // Compute the scale factor to multiply each value by.
            float bScale = (percent > 0) ? (float) percent / 100.0f : 0.0f;

            // Create a color matrix to apply to this view.
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(new float[]{
                    bScale, 0, 0, 0, 0,
                    0, bScale, 0, 0, 0,
                    0, 0, bScale, 0, 0,
                    0, 0, 0, 1, 0});
            paint.setColorFilter(filter);

            // Redraw.
            invalidate();
        }
    }

    /**
     * Only stopping invalidates here; a started indicator redraws on its own ticks.
     */
    public void setBusy(boolean newBusyState) {
        if (newBusyState != busy) {
            busy = newBusyState;
            if (newBusyState) {
                busyIndicator.start();
            } else {
                busyIndicator.stop();
                invalidate();
            }
        }
    }

    public void setTileCount(int newTileCount) {
        if (newTileCount != tileCount) {
            tileCount = newTileCount;
            updateLayout();
        }
    }

    /**
     * The scale depends on the view's size, so it is computed again whenever the size changes.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateLayout();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        int desiredHeight = getSuggestedMinimumHeight() + getPaddingBottom() + getPaddingTop();

        int width = resolveSize(desiredWidth, widthMeasureSpec);
        int height = resolveSize(desiredHeight, heightMeasureSpec);

        // Reallocate the busy indicator.
        busyIndicator.layout(width, height);

        // Set the size of this View.
        setMeasuredDimension(width, height);
    }

    /**
     * 0 x 0 when no bitmap is set.
     */
    public ImageSize getUnscaledImageSize() {
        return new ImageSize(bitmapWidth, bitmapHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (busy) {
            // Draw the indicator.
            busyIndicator.draw(canvas);
        } else {
            // The first draw may come before any setter has run updateLayout.
            if (destRect == null) {
                updateLayout();
            }

            // Draw bitmap brightness modified.
            if (sourceBitmap != null && renderBitmap != null) {
                canvas.save();

                // Erase the background.
                canvas.drawColor(Color.TRANSPARENT);

                // Translate and scale the canvas.
                canvas.translate(offset.x, offset.y);
                canvas.scale(scale, scale);

                // Draw the image centered in this View.
                canvas.drawBitmap(renderBitmap, destRect, destRect, paint);

                canvas.restore();
            }
        }
    }
}
