/*
 * Image view that draws the full logo centred in its bounds. In the lite edition it adds a
 * right-aligned italic caption under the logo. updateLayout recomputes the metrics, the position
 * and the caption geometry whenever layout, scale or edition changes. onDraw paints nothing until
 * that has succeeded with a non-zero size. The edition counts as lite when ServiceRegistry has no
 * application registered, or when the registered one carries FreeEditionMarker.
 */
package com.zenvebex.photomosaic.logo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenvebex.photomosaic.StringResources;
import com.zenvebex.photomosaic.app.FreeEditionMarker;
import com.zenvebex.photomosaic.app.MosaicApplication;
import com.zenvebex.photomosaic.app.ServiceRegistry;
import com.zenvebex.tronfont.render.Renderer;
import com.zenvebex.tronfont.c.IntPoint;

public class MosaicLogoView extends ImageView {
    private boolean ready = false;
    private LogoMetrics logoMetrics;
    private int viewWidth;
    private int viewHeight;
    private float scale = 1;
    private boolean liteEdition;
    private String liteText;
    private Paint textPaint;
    private IntPoint textOffset;
    private int textWidth;
    private int textAscent;

    public MosaicLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MosaicApplication app =
                (MosaicApplication) ServiceRegistry.getInstance().get(MosaicApplication.class.getName());
        liteEdition = app == null || app instanceof FreeEditionMarker;
        liteText = getContext().getString(StringResources.lite_edition);
    }

    public void updateLayout() {
        int rawWidth = getWidth();
        int rawHeight = getHeight();
        // Width or height is 0 before the view is laid out; ready stays false so that onDraw skips
        // drawing with missing or stale metrics.
        if (rawWidth == 0 || rawHeight == 0) {
            ready = false;
        }
        else {
            viewWidth = rawWidth;
            viewHeight = rawHeight;
            // scale resizes only the target box, while centring still uses the full view size;
            // scale 0.5 in a 1000-wide view targets 500.
            int targetWidth = (int) (viewWidth * scale);
            int targetHeight = (int) (viewHeight * scale);
            logoMetrics = MosaicDrawer.computeMetrics(targetWidth,
                    liteEdition ? targetHeight / 4 * 3 : targetHeight);
            int x = viewWidth / 2 - logoMetrics.width / 2;
            int y = viewHeight / 2 - logoMetrics.height / 2;
            logoMetrics.setPosition(x, y);
            if (liteEdition) {
                // A sixth of the target height, truncated by integer division before it becomes a
                // float.
                float textSize = targetHeight / 6;
                textPaint = new Paint();
                textPaint.setColor(Renderer.STROKE_COLOR);
                textPaint.setTypeface(Typeface.create((String) null, Typeface.ITALIC));
                float shadowRadius = logoMetrics.radius / 3;
                // A negative offset moves the shadow up and left by half its radius.
                float shadowOffset = 0 - shadowRadius / 2;
                textPaint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Renderer.STROKE_COLOR);
                textPaint.setTextSize(textSize);
                textWidth = (int) textPaint.measureText(liteText);
                textAscent = (int) Math.abs(textPaint.getFontMetrics().ascent);
                // Re-centres the logo, gap and caption ascent together vertically, replacing the
                // top set above while keeping left.
                int totalHeight = logoMetrics.height + logoMetrics.gap + textAscent;
                y = viewHeight / 2 - totalHeight / 2;
                logoMetrics.top = y;
                // The caption's right edge lines up with the logo's right edge, and its baseline
                // sits gap plus ascent below the logo's bottom.
                textOffset = new IntPoint(logoMetrics.left + logoMetrics.width - textWidth,
                        logoMetrics.top + logoMetrics.height + logoMetrics.gap + textAscent);
            }
            ready = true;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (ready) {
            canvas.save();
            canvas.translate(logoMetrics.left, logoMetrics.top);
            // Drawing at 0, 0 after translating places the logo at left, top while keeping its
            // gradient, which starts at y 0, aligned with the logo's top.
            MosaicDrawer.drawLogo(logoMetrics, 0, 0, canvas);
            canvas.restore();
            if (liteEdition) {
                canvas.drawText(liteText, textOffset.x, textOffset.y, textPaint);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateLayout();
    }

    /**
     * Always relays out, unlike setScale, which relays out only when the value changes.
     */
    public void setLite(boolean lite) {
        liteEdition = lite;
        liteText = getContext().getString(StringResources.lite_edition);
        updateLayout();
    }

    public void setScale(float scale) {
        if (scale != this.scale) {
            this.scale = scale;
            updateLayout();
        }
    }
}
