/*
 * Lays out glyphs and animates them frame by frame. The static measure method places the glyphs
 * and returns their extent. Each drawFrame call first clears the given bitmap. It then draws
 * unfinished pending glyphs to the scratch canvas and finished ones once to the target canvas, and
 * nulls those finished entries out of pending. isFinished becomes true when every entry has been
 * removed.
 */
package com.zenvebex.tronfont.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zenvebex.tronfont.glyph.AdvanceMarker;
import com.zenvebex.tronfont.glyph.BreakMarker;
import com.zenvebex.tronfont.glyph.Glyph;
import com.zenvebex.tronfont.glyph.OffsetMarker;
import com.zenvebex.tronfont.c.FloatPoint;
import com.zenvebex.tronfont.c.GridPoint;

public class Renderer {

  public final static int STROKE_COLOR = Color.rgb(0x5f, 0xc2, 0xe3);

  private int drawnCount = 0;
  private int limitX;
  private int limitY;
  private Bitmap bitmap;
  private Glyph[] pending;
  private Glyph[] glyphs;
  private Canvas scratchCanvas;
  private Canvas targetCanvas;
  private Paint outlinePaint;
  private Paint innerPaint;
  private Paint fillPaint = new Paint(Color.BLACK);

  public Renderer(final Glyph[] glyphs, final Canvas canvas, final Bitmap bitmap,
      final Canvas glowCanvas, final GridPoint gridPoint) {
    fillPaint.setStyle(Paint.Style.FILL);
    this.glyphs = glyphs;
    // The array is copied because drawFrame nulls entries, which leaves the caller's array intact.
    pending = new Glyph[glyphs.length];
    System.arraycopy(glyphs, 0, pending, 0, glyphs.length);
    targetCanvas = canvas;
    this.bitmap = bitmap;
    scratchCanvas = glowCanvas;
    limitX = gridPoint.height;
    limitY = gridPoint.height;
    outlinePaint = new Paint();
    outlinePaint.setColor(STROKE_COLOR);
    outlinePaint.setStyle(Paint.Style.STROKE);
    outlinePaint.setStrokeCap(Paint.Cap.ROUND);
    outlinePaint.setStrokeWidth(2.0F);
    innerPaint = new Paint();
    innerPaint.setColor(STROKE_COLOR);
    innerPaint.setStyle(Paint.Style.STROKE);
    innerPaint.setStrokeCap(Paint.Cap.ROUND);
    innerPaint.setStrokeWidth(1.0F);
  }

  /**
   * Each glyph is placed at the running position before that position moves. Example: Bar (10)
   * then Arch (37) places Arch at x 20 (10 + gap 10) and returns (57, 35), since the last glyph
   * gets no gap.
   */
  public static GridPoint measure(final Glyph[] glyphs) {
    int positionX = 0;
    int positionY = 0;
    int maxX = 0;
    int maxY = 0;
    int count = 0;
    int glyphLength = glyphs.length;

    for (Glyph glyph : glyphs) {
      // A BreakMarker gets no position and does not grow the extent.
      if (!(glyph instanceof BreakMarker)) {
        glyph.setPosition(positionX, positionY);
        if (glyph instanceof OffsetMarker) {
          Integer moveX = ((OffsetMarker) glyph).getDx();
          Integer moveY = ((OffsetMarker) glyph).getDy();
          if (moveX != null) {
            positionX = moveX;
          }
          if (moveY != null) {
            positionY = moveY;
          }
        } else if (glyph instanceof AdvanceMarker) {
          Integer moveX = ((AdvanceMarker) glyph).getDx();
          Integer moveY = ((AdvanceMarker) glyph).getDy();
          if (moveX != null) {
            // A negative delta can cancel the gap: AdvanceMarker(-10) right after a glyph pulls
            // the next glyph back against it.
            positionX += moveX;
          }
          if (moveY != null) {
            positionY += moveY;
          }
        } else {
          // The glyph width serves as its advance.
          positionX += glyph.getWidth();
          if (count < glyphLength - 1) {
            if (!(glyphs[count + 1] instanceof BreakMarker)) {
              positionX += 10;
            }
          }

        }
        maxY = Math.max(maxY, positionY + glyph.getHeight());
        maxX = Math.max(maxX, positionX);
      }
      count++;
    }

    return new GridPoint(maxX, maxY);
  }

  public void drawFrame() {
    // if finished rendering we can exit here
    if (drawnCount == pending.length) {
      return;
    }

    // clear scratch surface
    bitmap.eraseColor(Color.TRANSPARENT);

    // draw all pending
    for (int i = 0; i < pending.length; ++i) {
      // A null entry has already been drawn and counted in drawnCount.
      if (pending[i] != null) {
        if (pending[i] instanceof BreakMarker) {
          // Break markers draw nothing and leave pending on the first frame.
          pending[i] = null;
          ++drawnCount;
        } else {
          Glyph glyph = pending[i];

          Canvas drawCanvas;
          // A glyph that reports finished gets one final draw to the target canvas instead of the
          // scratch canvas, and is then counted as drawn.
          if (glyph.isFinished()) {
            drawCanvas = targetCanvas;
            pending[i] = null;
            ++drawnCount;
          } else {
            drawCanvas = scratchCanvas;
          }

          FloatPoint position = glyph.getPosition();
          // save and restore keep this translation out of the next glyph's drawing.
          drawCanvas.save();
          drawCanvas.translate(position.x, position.y);
          switch (glyph.getStyle()) {
          case OUTLINE:
            glyph.draw(drawCanvas, outlinePaint);
            break;
          case INNER:
            glyph.draw(drawCanvas, innerPaint);
            break;
          }
          drawCanvas.restore();
        }
      }
    }
  }

  public boolean isFinished() {
    return drawnCount == pending.length;
  }

  /**
   * After release, drawFrame and isFinished must not be called, because pending is null.
   */
  public void release() {
    bitmap = null;
    scratchCanvas = null;
    targetCanvas = null;
    pending = null;
    glyphs = null;

    outlinePaint = null;
    innerPaint = null;
    fillPaint = null;
  }

}
