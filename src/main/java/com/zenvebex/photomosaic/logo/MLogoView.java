/*
 * Custom view that draws only the letter M of the logo, scaled to fit and centred in whatever size
 * it is measured to. onMeasure resolves the size from the padding and the suggested minimum size.
 * It then builds the metrics, a fill paint, a stroke paint and the centring offset that onDraw
 * uses. onDraw sets the alpha on the fill and hands drawing to MosaicDrawer, passing the stroke
 * paint only when outlined is set.
 */
package com.zenvebex.photomosaic.logo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenvebex.tronfont.c.IntPoint;

public class MLogoView extends View {
    private LogoMetrics metrics;
    private Paint fillPaint;
    private Paint strokePaint;
    private IntPoint offset;

    private boolean outlined = false;
    private int logoAlpha = 128;

    public void setLogoAlpha(int logoAlpha) {
        if (logoAlpha != this.logoAlpha) {
            this.logoAlpha = logoAlpha;
        }
        // Redraws on every call, even when the alpha is unchanged; the value reaches the fill
        // paint at the next onDraw.
        invalidate();
    }

    public MLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Relies on onMeasure having set metrics, the paints and offset. The metrics' left and top stay
     * 0, so the symbol starts at the translated offset and the gradient lines up with it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        fillPaint.setAlpha(logoAlpha);
        canvas.save();
        canvas.translate(offset.x, offset.y);
        MosaicDrawer.drawMLogoAtPosition(metrics, canvas, fillPaint, outlined ? strokePaint : null);
        canvas.restore();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        int desiredHeight = getSuggestedMinimumHeight() + getPaddingBottom() + getPaddingTop();

        int width = resolveSize(desiredWidth, widthMeasureSpec);
        int height = resolveSize(desiredHeight, heightMeasureSpec);

        metrics = MosaicDrawer.computeSquareMetrics(width, height);
        fillPaint = new Paint(MosaicDrawer.createPaint(metrics));
        strokePaint = MosaicDrawer.createStrokePaint(metrics);

        // Centres the symbol: a 394-wide M in a 500-wide view gives a left offset of 250 - 197 =
        // 53.
        int leftOffset = width / 2 - metrics.width / 2;
        int topOffset = height / 2 - metrics.height / 2;
        offset = new IntPoint(leftOffset, topOffset);
        setMeasuredDimension(width, height);
    }
}
