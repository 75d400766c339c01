/*
 * One square of the splash grid that, after a start delay, narrows its slice of the rendered
 * glyphs to a one-pixel sliver and then widens the matching slice of the logo back to full width.
 * SplashCanvas builds the cells in computeLayout and calls drawStep on each once per frame,
 * drawing into its persistent frame bitmap. A cell returns true once its flip is complete and on
 * every later call. It reads sizes, rects, bitmaps and the clear paint from the canvas, so those
 * must already be set when a cell is constructed.
 */
package com.zenvebex.photomosaic.activity.splash;

import android.graphics.Canvas;
import android.graphics.Rect;

class GridCell {

  Rect backRect;
  boolean done;
  FlipDirection direction;
  Rect dstRect;
  int centerX;
  int size;
  final SplashCanvas grid;
  int delay;
  Rect cellRect;
  Rect gridSrc;
  Rect gridClip;
  Rect logoSrc;
  Rect logoClip;

  public GridCell(SplashCanvas splashCanvas, int row, int col, int initialDelay) {

    this.grid = splashCanvas;
    this.done = false;
    this.delay = initialDelay;
    this.direction = FlipDirection.SHRINKING_OLD;
    this.size = grid.cellSize;

    int left = this.grid.gridLeft + this.grid.cellSize * col;
    int top = this.grid.gridTop + this.grid.cellSize * row;
    int right = left + this.grid.cellSize;
    int bottom = top + this.grid.cellSize;

    this.cellRect = new Rect(left, top, right, bottom);
    // the last column and row also clear the closing grid line
    if (col == this.grid.lastColumn) {
      right++;
    }
    if (row == this.grid.rows - 1) {
      bottom++;
    }
    this.backRect = new Rect(left, top, right, bottom);
    this.centerX = (left + this.grid.cellSize / 2);
    this.dstRect = new Rect(this.cellRect);
    this.gridClip = new Rect(this.cellRect);
    // intersect shrinks gridClip to the overlap and returns true. With no overlap, gridSrc stays
    // null and the shrinking half draws nothing. For example, cell (100,100,130,130) with gridRect
    // (110,90,400,200) gives gridClip (110,100,130,130) and gridSrc (0,10,20,40) inside the
    // content bitmap.
    if (this.gridClip.intersect(this.grid.gridRect)) {
      int gridSrcLeft = this.gridClip.left - this.grid.gridRect.left;
      int gridSrcTop = this.gridClip.top - this.grid.gridRect.top;
      int gridSrcBottom = this.gridClip.bottom - this.grid.gridRect.top;
      int gridSrcRight = this.gridClip.right - this.grid.gridRect.left;
      this.gridSrc = new Rect(gridSrcLeft, gridSrcTop, gridSrcRight, gridSrcBottom);
    }
    this.logoClip = new Rect(this.cellRect);
    // Same mapping into the logo bitmap; a cell outside logoRect keeps logoSrc null and shows
    // nothing after it turns.
    if (this.logoClip.intersect(this.grid.logoRect)) {
      int logoSrcLeft = this.logoClip.left - this.grid.logoRect.left;
      int logoSrcTop = this.logoClip.top - this.grid.logoRect.top;
      int logoSrcBottom = this.logoClip.bottom - this.grid.logoRect.top;
      int logoSrcRight = this.logoClip.right - this.grid.logoRect.left;
      this.logoSrc = new Rect(logoSrcLeft, logoSrcTop, logoSrcRight, logoSrcBottom);
    }
  }

  public boolean drawStep(Canvas canvas) {

    if (!this.done) {

      // Each delayed frame draws nothing and reports not done; a negative delay starts at once.
      if (this.delay > 0) {
        this.delay--;
        return false;
      }

      // With cellSize 30 and flipStep 8, the width goes 22, 14, 6, 1 and turns on the next call.
      // It then goes 9, 17, 25, 30, and the call after reaching 30 sets done.
      if (this.direction == FlipDirection.SHRINKING_OLD) {
        if (this.size == 1) {
          this.direction = FlipDirection.EXPANDING_NEW;
        } else {
          this.size -= this.grid.flipStep;
          if (this.size < 1) {
            this.size = 1;
          }
        }
      } else {
        if (this.size == this.grid.cellSize) {
          this.done = true;
        } else {
          this.size += this.grid.flipStep;
          if (this.size > this.grid.cellSize) {
            this.size = this.grid.cellSize;
          }
        }
      }

      // Clearing first erases the previous frame's slice, so the narrowed bitmap leaves
      // transparent space at its sides.
      canvas.drawRect(this.backRect, this.grid.clearPaint);

      if (this.size != this.grid.cellSize) {

        this.dstRect.left = (this.centerX - this.size / 2);
        this.dstRect.right = (this.dstRect.left + this.size);

      } else {

        this.dstRect.left = this.cellRect.left;
        this.dstRect.right = this.cellRect.right;
      }

      if (this.direction == FlipDirection.SHRINKING_OLD) {
        if (this.gridSrc != null) {
          this.dstRect.top = this.gridClip.top;
          this.dstRect.bottom = this.gridClip.bottom;
          this.dstRect.left = Math.max(this.dstRect.left, this.gridClip.left);
          this.dstRect.right = Math.min(this.dstRect.right, this.gridClip.right);
          // The whole source slice is squeezed into the narrowed destination, which keeps the
          // clip's full height.
          canvas.drawBitmap(this.grid.contentBitmap, this.gridSrc, this.dstRect, null);
        }
      } else if (this.logoSrc != null) {
        this.dstRect.top = this.logoClip.top;
        this.dstRect.bottom = this.logoClip.bottom;
        this.dstRect.left = Math.max(this.dstRect.left, this.logoClip.left);
        this.dstRect.right = Math.min(this.dstRect.right, this.logoClip.right);
        canvas.drawBitmap(this.grid.logoBitmap, this.logoSrc, this.dstRect, null);
      }

      return this.done;
    } else {
      return true;
    }
  }
}
