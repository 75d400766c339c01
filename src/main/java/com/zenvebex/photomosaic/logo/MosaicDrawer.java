/*
 * Static helpers that size and draw a logo made of rounded square cells on a grid three cells
 * high, either the six letters of MOSAIC or the letter M alone. Each letter method places whole
 * cells with drawRoundedSquare and diagonal half cells with the four half routines, each clipped
 * to its cell. It then returns the x just past the letter, so drawFullLogo can chain the letters.
 * The compute methods turn a target size into LogoMetrics by scaling unit sizes of 47 per cell, 3
 * per spacing, 5 per gap and 6 per radius.
 */
package com.zenvebex.photomosaic.logo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.zenvebex.photomosaic.app.MosaicApplication;

public class MosaicDrawer {

    /**
     * Colour pair for the free edition's fill; createEdgeGradientPaint spreads it from the logo's
     * top at stop 0 to its bottom at stop 1.
     */
    public static final int[] gradientColors = {
            Color.parseColor("#105e93"),
            Color.parseColor("#ffffff")
    };

    public static final float[] gradientStops = {0.0f, 1.0f};

    /**
     * Fill colours for the other edition, matched index by index with mosaicStops; LinearGradient
     * rejects arrays of different lengths, so edit both together.
     */
    public static final int[] mosaicColors = {
            Color.parseColor("#0c5c92"),
            Color.parseColor("#86acc7"),
            Color.parseColor("#f7f2f1"),
            Color.parseColor("#5a3b28"),
            Color.parseColor("#553116"),
            Color.parseColor("#e5b77a"),
            Color.parseColor("#ffcf8c"),
            Color.parseColor("#ac7c4d"),
            Color.parseColor("#5a2a0f"),
            Color.parseColor("#ad5c24"),
            Color.parseColor("#fe8e38")
    };

    /**
     * Fractions of the logo height, ascending from 0 to 0.999, at which each mosaicColors entry is
     * reached; colours blend between neighbouring stops.
     */
    public static final float[] mosaicStops = {0.0f, 0.35f, 0.53f, 0.54f, 0.55f, 0.58f, 0.61f, 0.78f, 0.95f, 0.97f, 0.999f};

    public static final int blackColor = Color.argb(0xFF, 0, 0, 0);

    private static Paint createFillPaint(LogoMetrics m) {
        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        // Vertical gradient from y 0 to height - 1 in the current canvas coordinates, so it lines
        // up only when the canvas origin is at the logo's top; MIRROR repeats it reflected beyond
        // that span.
        Shader gradientShader = new LinearGradient(0, 0, 0, m.height - 1, mosaicColors, mosaicStops, Shader.TileMode.MIRROR);
        fillPaint.setShader(gradientShader);
        return fillPaint;
    }

    private static Paint createEdgeGradientPaint(LogoMetrics metrics) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // Same vertical span as the fill gradient, but CLAMP keeps the end colours beyond it
        // instead of reflecting them.
        Shader gradientShader = new LinearGradient(0, 0, 0, metrics.height - 1,
                gradientColors, gradientStops, Shader.TileMode.CLAMP);
        paint.setShader(gradientShader);
        return paint;
    }

    public static Paint createPaint(LogoMetrics metrics) {
        // Picks the two-colour edge gradient when MosaicApplication.isFreeEdition() is true and
        // the multi-colour mosaic gradient otherwise; a new Paint is built on each call.
        return MosaicApplication.isFreeEdition() ?
                createEdgeGradientPaint(metrics) : createFillPaint(metrics);
    }

    /**
     * Computes layout metrics for a view of the specified width including gaps between the cells and
     * rounded corners.
     *
     * @param width  the target width.
     * @param height the target height.
     * @return the computed metrics.
     */
    public static LogoMetrics computeMetrics(int width, int height) {
        // Scale is the smaller of the two fits, so the logo fits both bounds. A bound of -1 is
        // dropped, and if both are -1 the scale is 1. At scale 1 the formulas below give a width
        // of 934 and a height of 147. Example: 1870 by 500 gives min(2, 3.40) = 2.
        float scale = Math.min(width == -1 ? 1 : width / 935.0f, (height == -1 ? 1 : height / 147.0f));
        // Each size is truncated after scaling. Spacing and gap never fall below 1 and radius
        // never falls below 3, but cellSize reaches 0 once scale drops under 1/47. At scale 2 this
        // gives spacing 6, radius 12, cell 94 and gap 10.
        int spacing = Math.max(1, (int) (scale * 3));
        float radius = Math.max(3, (int) (scale * 6));
        int cellSize = (int) (scale * 47);
        int gap = Math.max(1, (int) (scale * 5));
        // M spans 4 cells and 3 spacings, and each of the other five letters spans 3 cells and 2
        // spacings, giving 19 cells and 13 spacings. drawFullLogo adds five gaps but moves C back
        // by cellSize / 2, hence the last term. At scale 2 this is 1786 + 78 + 40 - 37 = 1867.
        int logoWidth = cellSize * 19 + spacing * 13 +
                gap * 4 + (-cellSize / 2 + gap);
        int logoHeight = spacing * 2 + cellSize * 3;
        return new LogoMetrics(cellSize, spacing, gap, radius, logoWidth, logoHeight);
    }

    /**
     * Computes layout metrics for a logo of the specified number of rows and columns at the specified
     * target width.
     *
     * @param rows  the number of rows.
     * @param cols  the number of columns.
     * @param width  the target width.
     * @param height the target height.
     * @return the computed metrics.
     */
    public static LogoMetrics computeMetricsFromCells(int rows, int cols, int width, int height) {
        // Divides by the unscaled grid size, cols * 47 + (cols - 1) * 3 and likewise for rows, so
        // the grid fits both bounds; -1 drops a bound. Example: 2 by 2 cells in 194 by 194 gives
        // scale 2.
        float scale = Math.min(width == -1 ? 1 : width / (cols * 47.0f + (cols - 1) * 3.0f),
                (height == -1 ? 1 : height / (rows * 47.0f + (rows - 1) * 3.0f)));
        int spacing = Math.max(1, (int) (scale * 3));
        float radius = Math.max(3, (int) (scale * 6));
        int cellSize = (int) (scale * 47);
        int gap = Math.max(1, (int) (scale * 5));
        // Width and height are the exact grid extent, cells plus the spacings between them only; 2
        // by 2 cells at scale 2 give 194 by 194.
        return new LogoMetrics(cellSize, spacing, gap, radius, (cols - 1) * spacing + cellSize * cols, (rows - 1) * spacing + cellSize * rows);
    }

    /**
     * Draws one full cell from (x, y) to (x + cellSize - 1, y + cellSize - 1) with all four
     * corners rounded by radius. Fill is painted before stroke, and either paint may be null to
     * skip that pass.
     */
    private static void drawRoundedSquare(float radius, int x, int y, int cellSize,
                                          Paint fillPaint, Paint strokePaint, Canvas canvas) {
        float diameter = 2 * radius;
        int x2 = x + cellSize - 1;
        int y2 = y + cellSize - 1;
        canvas.save();
        // The clip keeps the path, and in particular the outline, inside the cell, so nothing is
        // drawn into the spacing between cells.
        canvas.clipRect(x, y, x2, y2);
        Path strokePath = new Path();
        // The path starts on the top edge and runs clockwise through the top-right, bottom-right,
        // bottom-left and top-left arcs. arcTo joins each arc to the previous point with a
        // straight line, which forms the straight sides.
        strokePath.moveTo(x + radius, y);
        strokePath.arcTo(new RectF(x2 - diameter + 1, y, x2, y + diameter - 1), 270, 90);
        strokePath.arcTo(new RectF(x2 - diameter + 1, y2 - diameter + 1, x2, y2), 0, 90);
        strokePath.arcTo(new RectF(x, y2 - diameter + 1, x + diameter - 1, y2), 90, 90);
        strokePath.arcTo(new RectF(x, y, x + diameter - 1, y + diameter - 1), 180, 90);
        strokePath.close();
        if (fillPaint != null) {
            canvas.drawPath(strokePath, fillPaint);
        }
        if (strokePaint != null) {
            canvas.drawPath(strokePath, strokePaint);
        }
        canvas.restore();
    }

    /**
     * Keeps the top-left triangle of the cell by rounding the top-right, bottom-left and top-left
     * corners. The straight line that arcTo adds from the top-right arc to the bottom-left arc
     * cuts the cell along its diagonal.
     */
    private static void drawTopLeftHalf(LogoMetrics m,
                                        int symbolTopX, int symbolTopY, int cellSize,
                                        Paint fill, Paint stroke, Canvas canvas) {
        int x2 = symbolTopX + cellSize - 1;
        int y2 = symbolTopY + cellSize - 1;
        canvas.save();
        canvas.clipRect(symbolTopX, symbolTopY, x2, y2);
        Path path = new Path();
        path.moveTo(symbolTopX + m.radius - 1, symbolTopY);
        path.arcTo(new RectF(x2 - m.diameter + 1, symbolTopY, x2, symbolTopY + m.diameter - 1), 270, 90);
        path.arcTo(new RectF(symbolTopX, y2 - m.diameter + 1, symbolTopX + m.diameter - 1, y2), 90, 90);
        path.arcTo(new RectF(symbolTopX, symbolTopY, symbolTopX + m.diameter - 1, symbolTopY + m.diameter - 1), 180, 90);
        path.close();
        if (fill != null) {
            canvas.drawPath(path, fill);
        }
        if (stroke != null) {
            canvas.drawPath(path, stroke);
        }
        canvas.restore();
    }

    /**
     * Keeps the top-right triangle by rounding the top-right, bottom-right and top-left corners;
     * the line from the bottom-right arc to the top-left arc is the diagonal cut.
     */
    private static void drawTopRightHalf(LogoMetrics m,
                                        int symbolTopX, int symbolTopY, int cellSize,
                                        Paint fill, Paint stroke, Canvas canvas) {
        int x2 = symbolTopX + cellSize - 1;
        int y2 = symbolTopY + cellSize - 1;
        canvas.save();
        canvas.clipRect(symbolTopX, symbolTopY, x2, y2);
        Path path = new Path();
        path.moveTo(symbolTopX + m.radius - 1, symbolTopY);
        path.arcTo(new RectF(x2 - m.diameter + 1, symbolTopY, x2, symbolTopY + m.diameter - 1), 270, 90);
        path.arcTo(new RectF(x2 - m.diameter + 1, y2 - m.diameter + 1, x2, y2), 0, 90);
        path.arcTo(new RectF(symbolTopX, symbolTopY, symbolTopX + m.diameter - 1, symbolTopY + m.diameter - 1), 180, 90);
        path.close();
        if (fill != null) {
            canvas.drawPath(path, fill);
        }
        if (stroke != null) {
            canvas.drawPath(path, stroke);
        }
        canvas.restore();
    }

    /**
     * Keeps the bottom-right triangle: it starts at the top-right arc, rounds three corners and
     * closes with a diagonal from the bottom-left arc back to the start point.
     */
    private static void drawBottomRightHalf(LogoMetrics m, int symbolTopX, int symbolTopY, int cellSize,
                                            Paint fill, Paint stroke, Canvas canvas) {
        int x2 = symbolTopX + cellSize - 1;
        int y2 = symbolTopY + cellSize - 1;
        canvas.save();
        canvas.clipRect(symbolTopX, symbolTopY, x2, y2);
        Path path = new Path();
        path.moveTo(x2 - m.radius + 1, symbolTopY);
        path.arcTo(new RectF(x2 - m.diameter + 1, symbolTopY, x2, symbolTopY + m.diameter - 1), 270, 90);
        path.arcTo(new RectF(x2 - m.diameter + 1, y2 - m.diameter + 1, x2, y2), 0, 90);
        path.arcTo(new RectF(symbolTopX, y2 - m.diameter + 1, symbolTopX + m.diameter - 1, y2), 90, 90);
        path.close();
        if (fill != null) {
            canvas.drawPath(path, fill);
        }
        if (stroke != null) {
            canvas.drawPath(path, stroke);
        }
        canvas.restore();
    }

    /**
     * Keeps the bottom-left triangle: the first arcTo draws the diagonal from the top-left start
     * to the bottom-right arc, and the path then rounds the bottom-right, bottom-left and top-left
     * corners.
     */
    private static void drawBottomLeftHalf(LogoMetrics m, int symbolTopX, int symbolTopY, int cellSize,
                                         Paint fill, Paint stroke, Canvas canvas) {
        int x2 = symbolTopX + cellSize - 1;
        int y2 = symbolTopY + cellSize - 1;
        canvas.save();
        canvas.clipRect(symbolTopX, symbolTopY, x2, y2);
        Path path = new Path();
        path.moveTo(symbolTopX + m.radius - 1, symbolTopY);
        path.arcTo(new RectF(x2 - m.diameter + 1, y2 - m.diameter + 1, x2, y2), 0, 90);
        path.arcTo(new RectF(symbolTopX, y2 - m.diameter + 1, symbolTopX + m.diameter - 1, y2), 90, 90);
        path.arcTo(new RectF(symbolTopX, symbolTopY, symbolTopX + m.diameter - 1, symbolTopY + m.diameter - 1), 180, 90);
        path.close();
        if (fill != null) {
            canvas.drawPath(path, fill);
        }
        if (stroke != null) {
            canvas.drawPath(path, stroke);
        }
        canvas.restore();
    }

    /**
     * Draws M on a 4 by 3 grid with full cells in both outer columns. Each middle column has two
     * half cells in the top two rows, and its bottom row stays empty. Returns x + 4 cells + 3
     * spacings, which is 394 when starting from 0 at scale 2.
     */
    private static int drawLetterM(int symbolTopX, int symbolTopY, LogoMetrics m, Canvas canvas,
                                       Paint fillPaint, Paint strokePaint) {
        int symbolTopX2 = symbolTopX + (m.spacing * 3) + (m.cellSize * 4) - 1;
        for (int x = 0; x < 3; x++) {
            int y = symbolTopY + (m.cellSize + m.spacing) * x;
            drawRoundedSquare(m.radius, symbolTopX, y, m.cellSize, fillPaint, strokePaint, canvas);
            drawRoundedSquare(m.radius, symbolTopX2 - m.cellSize + 1, y, m.cellSize, fillPaint, strokePaint, canvas);
        }
        int xb = symbolTopX + (m.cellSize) + (m.spacing);
        int yb = symbolTopY;
        drawBottomLeftHalf(m, xb, yb, m.cellSize, fillPaint, strokePaint, canvas);
        yb += m.cellSize + m.spacing;
        drawTopRightHalf(m, xb, yb, m.cellSize, fillPaint, strokePaint, canvas);
        xb += m.cellSize + m.spacing;
        yb -= m.cellSize + m.spacing;
        drawBottomRightHalf(m, xb, yb, m.cellSize, fillPaint, strokePaint, canvas);
        yb += m.cellSize + m.spacing;
        drawTopLeftHalf(m, xb, yb, m.cellSize, fillPaint, strokePaint, canvas);
        return symbolTopX2 + 1;
    }

    /**
     * A on a 3 by 3 grid, with columns and rows counted from 0: full cells at (0,1), (1,0) and
     * (2,1), and half cells at (0,0), (2,0), (1,1), (0,2) and (2,2). Like the other 3-wide
     * letters, it returns x + 3 cells + 2 spacings, with no trailing spacing.
     */
    private static int drawLetterA(int symbolTopX, int symbolTopY, LogoMetrics m, Canvas canvas,
                                     Paint fill, Paint stroke) {
        int y = symbolTopY;
        int x = symbolTopX;
        int xb = x;
        int yb = y + m.cellSize + m.spacing;
        drawRoundedSquare(m.radius, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x + m.cellSize + m.spacing;
        yb = y;
        drawRoundedSquare(m.radius, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x + (m.cellSize + m.spacing) * 2;
        yb = y + m.cellSize + m.spacing;
        drawRoundedSquare(m.radius, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x;
        yb = y;
        drawBottomRightHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x + (m.cellSize + m.spacing) * 2;
        yb = y;
        drawBottomLeftHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x;
        yb = y + (m.cellSize + m.spacing) * 2;
        drawTopLeftHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x + m.cellSize + m.spacing;
        yb = y + m.cellSize + m.spacing;
        drawBottomRightHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x + (m.cellSize + m.spacing) * 2;
        yb = y + (m.cellSize + m.spacing) * 2;
        drawTopRightHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        return m.cellSize * 3 + x + m.spacing * 2;
    }

    /**
     * C has full cells at (0,1), (1,0) and (1,2) and half cells in all four corners; the centre
     * and (2,1) stay empty, which leaves the opening on the right.
     */
    private static int drawLetterC(int symbolTopX, int symbolTopY, LogoMetrics m, Canvas canvas,
                                    Paint fill, Paint stroke) {
        int y = symbolTopY;
        int x = symbolTopX;
        int xb = x;
        int yb = y + m.cellSize + m.spacing;
        drawRoundedSquare(m.radius, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x + m.cellSize + m.spacing;
        yb = y;
        drawRoundedSquare(m.radius, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x + m.cellSize + m.spacing;
        yb = y + (m.cellSize + m.spacing) * 2;
        drawRoundedSquare(m.radius, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x;
        yb = y;
        drawBottomRightHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x + (m.cellSize + m.spacing) * 2;
        yb = y;
        drawTopLeftHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x;
        yb = y + (m.cellSize + m.spacing) * 2;
        drawTopRightHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x + (m.cellSize + m.spacing) * 2;
        yb = y + (m.cellSize + m.spacing) * 2;
        drawBottomLeftHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        return m.cellSize * 3 + x + m.spacing * 2;
    }

    /**
     * S has full cells down the whole middle column, and half cells fill all six cells of the two
     * outer columns.
     */
    private static int drawLetterS(int symbolTopX, int symbolTopY, LogoMetrics m, Canvas canvas,
                                       Paint fill, Paint stroke) {
        int x = symbolTopX;
        int y = symbolTopY;
        for (int xx = 0; xx < 3; xx++) {
            int xb = x + m.cellSize + m.spacing;
            int yb = y + (m.cellSize + m.spacing) * xx;
            drawRoundedSquare(m.radius, xb, yb, m.cellSize, fill, stroke, canvas);
        }
        int xb = x;
        int yb = y;
        drawBottomRightHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x;
        yb = y + m.cellSize + m.spacing;
        drawTopRightHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x;
        yb = y + (m.cellSize + m.spacing) * 2;
        drawBottomRightHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x + (m.cellSize + m.spacing) * 2;
        yb = y;
        drawTopLeftHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x + (m.cellSize + m.spacing) * 2;
        yb = y + (m.cellSize + m.spacing);
        drawBottomLeftHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x + (m.cellSize + m.spacing) * 2;
        yb = y + (m.cellSize + m.spacing) * 2;
        drawTopLeftHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        return m.cellSize * 3 + x + m.spacing * 2;
    }

    /**
     * O has full cells at the four edge midpoints, half cells at all four corners and an empty
     * centre.
     */
    private static int drawLetterO(int symbolTopX, int symbolTopY, LogoMetrics m, Canvas canvas,
                                      Paint fill, Paint stroke) {
        int y = symbolTopY;
        int x = symbolTopX;
        int xb = x;
        int yb = m.cellSize + y + m.spacing;
        drawRoundedSquare(m.radius, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x + (m.cellSize + m.spacing) * 2;
        yb = m.cellSize + y + m.spacing;
        drawRoundedSquare(m.radius, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x + m.cellSize + m.spacing;
        yb = y;
        drawRoundedSquare(m.radius, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x + m.cellSize + m.spacing;
        yb = y + (m.cellSize + m.spacing) * 2;
        drawRoundedSquare(m.radius, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x;
        yb = y;
        drawBottomRightHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x;
        yb = y + (m.cellSize + m.spacing) * 2;
        drawTopRightHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x + (m.cellSize + m.spacing) * 2;
        yb = y;
        drawBottomLeftHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x + (m.cellSize + m.spacing) * 2;
        yb = y + (m.cellSize + m.spacing) * 2;
        drawTopLeftHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        return m.cellSize * 3 + x + m.spacing * 2;
    }

    /**
     * Builds new fill and stroke paints on every call, so the outline is always drawn and the fill
     * gradient is sized to these metrics.
     */
    public static void drawLogo(LogoMetrics metrics, int x, int y, Canvas canvas) {
        drawFullLogo(metrics, x, y, canvas, createPaint(metrics), createStrokePaint(metrics));
    }

    /**
     * Draws only the letter M; drawFullLogo draws all six letters.
     */
    public static void drawMLogo(LogoMetrics metrics, int x, int y, Canvas canvas, Paint fill, Paint stroke) {
        drawLetterM(x, y, metrics, canvas, fill, stroke);
    }

    /**
     * Uses the stored position, so setPosition, or a direct edit of left and top, must happen
     * before this call.
     */
    public static void drawLogoAtPosition(LogoMetrics metrics, Canvas canvas) {
        drawLogo(metrics, metrics.left, metrics.top, canvas);
    }

    public static void drawMLogoAtPosition(LogoMetrics metrics, Canvas canvas, Paint fillPaint, Paint strokePaint) {
        drawMLogo(metrics, metrics.left, metrics.top, canvas, fillPaint, strokePaint);
    }

    /**
     * Draws one column of full cells at x 0 for rows first through last inclusive, with row 0 at y
     * 0; nothing is drawn when first exceeds last.
     */
    public static void drawRows(int first, int last, LogoMetrics m, Canvas canvas, Paint fill, Paint stroke) {
        for (int row = first; row <= last; row++) {
            int yb = row * (m.cellSize + m.spacing);
            drawRoundedSquare(m.radius, 0, yb, m.cellSize, fill, stroke, canvas);
        }
    }

    /**
     * Black STROKE paint with the default width of 0, which Android draws as a one-pixel hairline
     * at any scale.
     */
    public static Paint createStrokePaint(LogoMetrics metrics) {
        Paint paint = new Paint();
        paint.setColor(blackColor);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }


    /**
     * Sized for the 4-by-3 letter M. Width 394 and height 294 give scale 2: cell 94,
     * spacing 6, gap 10, radius 12, width 394, height 294.
     */
    public static LogoMetrics computeSquareMetrics(int width, int height) {
        float scale = Math.min(width == -1 ? 1 : width / (4 * 47.0f + 3 * 3.0f),
                                (height == -1 ? 1 : height / (3 * 47.0f + 2 * 3.0f)));
        int spacing = Math.max(1, (int)(scale * 3));
        float radius = Math.max(3, (int)(scale * 6));
        int cellSize = (int)(scale * 47);
        int gap = Math.max(1, (int)(scale * 5));
        int logoWidth = cellSize * 4 + spacing * 3;
        int logoHeight = spacing * 2 + cellSize * 3;
        return new LogoMetrics(cellSize, spacing, gap,
                radius, logoWidth, logoHeight);
    }

    /**
     * Draws the six letters of MOSAIC left to right, separated by gap; computeMetrics' width assumes exactly
     * this order.
     */
    public static void drawFullLogo(LogoMetrics m, int x, int y, Canvas canvas, Paint fillPaint, Paint strokePaint) {
        // Each letter returns the x just past itself, and adding gap before the next letter keeps
        // them exactly gap apart. Traced at scale 2 from 0: M ends at 394, O spans 404 to 698, S
        // 708 to 1002, A 1012 to 1306 and I 1316 to 1610.
        x = drawLetterM(x, y, m, canvas, fillPaint, strokePaint);
        x += m.gap;
        x = drawLetterO(x, y, m, canvas, fillPaint, strokePaint);
        x += m.gap;
        x = drawLetterS(x, y, m, canvas, fillPaint, strokePaint);
        x += m.gap;
        x = drawLetterA(x, y, m, canvas, fillPaint, strokePaint);
        x += m.gap;
        x = drawLetterI(x, y, m, canvas, fillPaint, strokePaint);
        // C begins half a cell left of where gap alone would put it, so it overlaps the x span of
        // I's last column; computeMetrics subtracts the same cellSize / 2. At scale 2, C starts at
        // 1563 + 10 = 1573 and ends at 1867, the computed width.
        x -= m.cellSize / 2;
        x += m.gap;
        drawLetterC(x, y, m, canvas, fillPaint, strokePaint);
    }

    public static void drawFullLogoAtPosition(LogoMetrics metrics, Canvas canvas,
                                          Paint fillPaint, Paint strokePaint) {
        drawLogoAtOrigin(metrics, canvas, fillPaint, strokePaint);
    }

    /**
     * Draws at metrics.left and metrics.top, not at 0, 0, using the caller's paints, and either
     * paint may be null.
     */
    public static void drawLogoAtOrigin(LogoMetrics metrics, Canvas canvas,
                                        Paint fillPaint, Paint strokePaint) {
        drawFullLogo(metrics, metrics.left, metrics.top, canvas, fillPaint, strokePaint);
    }

    private static int drawLetterI(int symbolTopX, int symbolTopY, LogoMetrics m, Canvas canvas,
                                    Paint fill, Paint stroke) {
        int y = symbolTopY;
        int x = symbolTopX;
        for (int yy = 0; yy < 3; yy++) {
            int xb = x + m.cellSize + m.spacing;
            int yb = y + (m.cellSize + m.spacing) * yy;
            drawRoundedSquare(m.radius, xb, yb, m.cellSize, fill, stroke, canvas);
        }

        int xb = x;
        int yb = y;
        drawTopRightHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x + (m.cellSize + m.spacing) * 2;
        yb = y;
        drawTopLeftHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x;
        yb = y + (m.cellSize + m.spacing) * 2;
        drawBottomRightHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        xb = x + (m.cellSize + m.spacing) * 2;
        yb = y + (m.cellSize + m.spacing) * 2;
        drawBottomLeftHalf(m, xb, yb, m.cellSize, fill, stroke, canvas);
        return m.cellSize * 3 + x + m.spacing * 2;
    }

}
