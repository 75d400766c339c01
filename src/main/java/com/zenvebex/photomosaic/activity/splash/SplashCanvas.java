/*
 * Custom view that plays the splash animation as a state machine over DrawState. onDraw renders
 * one frame of the current phase into an offscreen full-view bitmap and blits it. It then posts
 * either the shared invalidate runnable 16 ms later for the next frame or, when the phase is over,
 * a runnable whose step call advances drawState. In order: the glyph renderer draws its stages,
 * grid lines fade in over them, cells flip from glyphs to the logo, an optional lite caption fades
 * in, and the listener is told 500 ms later. computeLayout must run before anything is drawn, and
 * recycle ends the sequence.
 */
package com.zenvebex.photomosaic.activity.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenvebex.photomosaic.StringResources;
import com.zenvebex.photomosaic.app.FreeEditionMarker;
import com.zenvebex.photomosaic.app.MosaicApplication;
import com.zenvebex.photomosaic.app.ServiceRegistry;
import com.zenvebex.photomosaic.logo.LogoMetrics;
import com.zenvebex.photomosaic.logo.MosaicDrawer;
import com.zenvebex.tronfont.SplashListener;
import com.zenvebex.tronfont.c.GridPoint;
import com.zenvebex.tronfont.c.IntPoint;
import com.zenvebex.tronfont.glyph.AdvanceMarker;
import com.zenvebex.tronfont.glyph.ArcCornerGlyph;
import com.zenvebex.tronfont.glyph.ArchGlyph;
import com.zenvebex.tronfont.glyph.BarGlyph;
import com.zenvebex.tronfont.glyph.BreakMarker;
import com.zenvebex.tronfont.glyph.CapsuleGlyph;
import com.zenvebex.tronfont.glyph.ChamferGlyph;
import com.zenvebex.tronfont.glyph.CornerGlyph;
import com.zenvebex.tronfont.glyph.CurveGlyph;
import com.zenvebex.tronfont.glyph.DiagonalGlyph;
import com.zenvebex.tronfont.glyph.DoubleStrokeGlyph;
import com.zenvebex.tronfont.glyph.Glyph;
import com.zenvebex.tronfont.glyph.HookGlyph;
import com.zenvebex.tronfont.glyph.OffsetMarker;
import com.zenvebex.tronfont.glyph.RingGlyph;
import com.zenvebex.tronfont.render.Renderer;

import java.util.ArrayList;

public class SplashCanvas extends ImageView {

  private static final int GRID_COLOR = Color.parseColor("#7cff7c");

  /**
   * Paint with transfer mode CLEAR; GridCell fills its back rect with it to reset the cell to
   * transparent before redrawing.
   */
  Paint clearPaint;
  /**
   * One shared instance, reposted every frame to trigger the next onDraw.
   */
  private Runnable invalidateRunnable;
  Bitmap logoBitmap;
  SplashListener listener;

  /**
   * Holds the glyph stages at scaled size; it is drawn at origin, and its screen rect is gridRect.
   */
  Bitmap contentBitmap;
  private Bitmap overlayBitmap;
  /**
   * Full-view frame that every phase composes into before a single blit. It persists between
   * frames, which cell flipping and the lite caption rely on.
   */
  private Bitmap frameBitmap;

  private Canvas contentCanvas;
  private Canvas overlayCanvas;
  private Canvas frameCanvas;
  private Canvas logoCanvas;

  private ArrayList cells;
  private DrawState drawState;
  private Paint gridPaint;
  private Paint textPaint;
  private Renderer flipper;
  private Glyph[] stages;
  private Handler handler;
  private IntPoint origin;
  private IntPoint textOrigin;
  private GridPoint size;
  private LogoMetrics logo;

  private String liteText;
  Rect logoRect;
  Rect gridRect;

  /**
   * Grid line alpha added per frame, so going from 0 to 255 takes 51 frames.
   */
  private int fadeStep;
  /**
   * Pixels by which a cell's width changes per frame while it flips.
   */
  int flipStep;
  int cellSize;
  /**
   * Index of the last column, so the grid has lastColumn + 1 columns.
   */
  int lastColumn;
  int rows;
  /**
   * Grid bounds in view pixels; gridBottom and gridRight are inclusive last pixels.
   */
  int gridTop;
  private int gridBottom;
  private int gridSpan;
  int gridLeft;
  private int gridRight;
  private int textAlpha;
  private int textFadeStep;

  /**
   * Set only by recycle; step and onDraw return early once it is true.
   */
  private boolean destroyed;
  /**
   * False until the first computeLayout, so onDraw draws nothing before the bitmaps exist.
   */
  private boolean ready;

  /**
   * Size the layout was computed for; onMeasure compares against it to skip a redundant rebuild.
   */
  private int width = 0;
  private int height = 0;
  private float scale;
  private int alpha;

  /**
   * Builds the stage list once; bitmaps and grid geometry wait for computeLayout, which needs the
   * view size.
   */
  public SplashCanvas(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    fadeStep = 5;
    flipStep = 8;
    destroyed = false;
    ready = false;
    scale = 1;
    alpha = 0;
    gridTop = -1;
    gridSpan = 0;
    gridLeft = 0;
    gridRight = 0;
    textFadeStep = 10;
    invalidateRunnable = new InvalidateRunnable(this);
    handler = new Handler();
    stages = buildStages();
    drawState = DrawState.DRAW_NITROUS_LOGO;
  }

  /**
   * Raises the caption alpha by 10 per frame, reaching 255 on the 26th frame. The text is drawn
   * over frameBitmap without clearing it, so each pass paints over the last one. At full alpha,
   * FadeRunnable moves on to dismissal.
   */
  private void drawFadeText(Canvas canvas) {
    textAlpha += textFadeStep;
    if (textAlpha > 255) {
      textAlpha = 255;
    }
    textPaint.setAlpha(textAlpha);
    frameCanvas.drawText(liteText, textOrigin.x, textOrigin.y, textPaint);
    canvas.drawBitmap(frameBitmap, 0, 0, null);
    if (textAlpha == 255) {
      handler.postDelayed(new FadeRunnable(this), 16L);
    } else {
      handler.postDelayed(invalidateRunnable, 16L);
    }
  }

  /**
   * Calls drawStep on every cell each frame, whatever earlier cells returned, and ends the phase
   * only on a frame where all of them report done.
   */
  private void drawCells(Canvas canvas) {
    boolean isFinished = true;
    for (GridCell cell : (ArrayList<GridCell>) cells) {
      boolean isDone = cell.drawStep(frameCanvas);
      isFinished = isDone & isFinished;
    }
    canvas.drawBitmap(frameBitmap, 0, 0, null);
    if (isFinished) {
      handler.postDelayed(new FlipRunnable(this), 16L);
    } else {
      handler.postDelayed(invalidateRunnable, 16L);
    }
  }

  /**
   * Redraws the whole frame at a rising alpha: black, then the glyph content at origin, then the
   * vertical and rows + 1 horizontal lines. The frame after alpha reaches 255 only blits, then
   * hands over to GridRunnable.
   */
  private void drawGridFade(Canvas canvas) {
    int row;
    if (this.alpha >= 255) {
      canvas.drawBitmap(this.frameBitmap, 0.0F, 0.0F, null);
      this.handler.postDelayed(new GridRunnable(this), 0L);
      return;
    }
    this.alpha += this.fadeStep;
    if (this.alpha > 255) {
      this.alpha = 255;
    }
    this.gridPaint.setAlpha(this.alpha);
    this.frameBitmap.eraseColor(Color.BLACK);
    this.frameCanvas.drawBitmap(this.contentBitmap, this.origin.x, this.origin.y, null);

    int lineX = this.gridLeft;
    int column = 0;
    // With lastColumn 33 there are 34 columns and 35 vertical lines; lines at or past the view's
    // right edge are skipped.
    while ((lineX < this.width) && (column <= 1 + this.lastColumn)) {
      this.frameCanvas.drawLine(lineX, this.gridTop, lineX, this.gridBottom, this.gridPaint);
      lineX += this.cellSize;
      column++;
    }

    int lineY = this.gridTop;
    for (row = 0; row <= this.rows; row++) {
      this.frameCanvas.drawLine(this.gridLeft, lineY, this.gridRight, lineY, this.gridPaint);
      lineY += this.cellSize;
    }
    canvas.drawBitmap(this.frameBitmap, 0.0F, 0.0F, null);
    this.handler.postDelayed(invalidateRunnable, 16L);
  }

  /**
   * Lets the renderer draw its next frame onto the content and overlay canvases it was built with,
   * then layers the overlay over the content at origin in frameBitmap. Once the renderer reports
   * finished, only the content is drawn and CellRunnable starts the grid fade.
   */
  private void drawFlipFrame(Canvas canvas) {
    if (this.flipper.isFinished()) {
      canvas.drawBitmap(this.contentBitmap, this.origin.x, this.origin.y, null);
      this.handler.postDelayed(new CellRunnable(this), 0L);
      return;
    }
    this.flipper.drawFrame();
    this.frameCanvas.drawBitmap(this.contentBitmap, this.origin.x, this.origin.y, null);
    this.frameCanvas.drawBitmap(this.overlayBitmap, this.origin.x, this.origin.y, null);
    canvas.drawBitmap(this.frameBitmap, 0.0F, 0.0F, null);
    this.handler.postDelayed(invalidateRunnable, 16L);
  }

  private Glyph[] buildStages() {
    Glyph[] topGlyphs = {new DoubleStrokeGlyph(), new BarGlyph(), new ArchGlyph(), new HookGlyph(),
        new RingGlyph(), new CornerGlyph(), new CurveGlyph()};
    Glyph[] bottomGlyphs = {new ArcCornerGlyph(), new BarGlyph(), new CapsuleGlyph(), new BarGlyph(),
        new ArchGlyph(), new AdvanceMarker(-10, null), new ChamferGlyph(), new DiagonalGlyph()};
    GridPoint topSize = Renderer.measure(topGlyphs);
    GridPoint bottomSize = Renderer.measure(bottomGlyphs);

    ArrayList glyphList = new ArrayList();
    glyphList.add(new OffsetMarker(1, 1));
    for (Glyph glyph : topGlyphs) {
      glyphList.add(glyph);
    }
    glyphList.add(new BreakMarker());
    // centre the bottom row under the wider of the two rows
    int widerWidth = topSize.width;
    if (bottomSize.width > topSize.width) {
      widerWidth = bottomSize.width;
    }
    // For a 90-wide top row over a 70-wide bottom row, the offset is 45 - 35 + 2 = 12.
    int halfWiderWidth = widerWidth / 2;
    int halfBottomWidth = bottomSize.width / 2;
    glyphList.add(new OffsetMarker(halfWiderWidth - halfBottomWidth + 2, null));
    glyphList.add(new AdvanceMarker(null, 10 + topSize.height));
    for (Glyph glyph : bottomGlyphs) {
      glyphList.add(glyph);
    }
    glyphList.add(new BreakMarker());
    Glyph[] allGlyphs = new Glyph[glyphList.size()];
    glyphList.toArray(allGlyphs);
    return allGlyphs;
  }

  /**
   * Rebuilds every bitmap, the renderer, the logo and the grid for the current view size, then
   * restarts the animation from its first phase; it does nothing once the view is recycled.
   */
  private void computeLayout() {

    if (this.destroyed) {
      return;
    }

    this.width = getWidth();
    this.height = getHeight();

    this.frameBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
    this.frameCanvas = new Canvas(this.frameBitmap);

    // The scale fits the measured stages inside the view. A 1000x500 view with 200x50 stages gives
    // ratios 5 and 10, so scale 5, a 1000x250 content bitmap and origin (0, 125).
    GridPoint size = Renderer.measure(this.stages);
    float widthRatio = (float) this.width / size.width;
    float heightRatio = (float) this.height / size.height;
    this.scale = Math.min(heightRatio, widthRatio);

    float scaledWidth = this.scale * size.width;
    float scaledHeight = this.scale * size.height;
    this.size = new GridPoint((int) scaledWidth, (int) scaledHeight);
    int originX = (int) (this.width / 2 - scaledWidth / 2.0F);
    int originY = (int) (this.height / 2 - scaledHeight / 2.0F);
    this.origin = new IntPoint(originX, originY);
    this.gridRect = new Rect(originX, originY, originX + this.size.width, originY + this.size.height);
    this.contentBitmap = Bitmap.createBitmap(this.size.width, this.size.height, Bitmap.Config.ARGB_8888);
    this.contentCanvas = new Canvas(this.contentBitmap);

    // Both canvases take stage coordinates in unscaled units, and the scale maps them onto the
    // scaled bitmaps.
    this.contentCanvas.save();
    this.contentCanvas.scale(this.scale, this.scale);

    this.overlayBitmap = Bitmap.createBitmap(this.size.width, this.size.height, Bitmap.Config.ARGB_8888);
    this.overlayCanvas = new Canvas(this.overlayBitmap);

    this.overlayCanvas.save();
    this.overlayCanvas.scale(this.scale, this.scale);

    this.flipper = new Renderer(this.stages, this.contentCanvas, this.overlayBitmap, this.overlayCanvas, size);
    // Fits the logo to the view with 10 pixels less in each dimension, then centres it.
    this.logo = MosaicDrawer.computeMetrics(this.width - 10, this.height - 10);

    int logoLeft = this.width / 2 - this.logo.width / 2;
    int logoTop = this.height / 2 - this.logo.height / 2;
    this.logo.setPosition(logoLeft, logoTop);
    this.logoRect = new Rect(this.logo.left, this.logo.top, this.logo.left + this.logo.width - 1, this.logo.top + this.logo.height - 1);

    this.logoBitmap = Bitmap.createBitmap(this.logoRect.width(), this.logoRect.height(), Bitmap.Config.ARGB_8888);
    this.logoCanvas = new Canvas(this.logoBitmap);
    // draw the logo at the bitmap's origin, then restore its screen position
    int screenLeft = this.logo.left;
    int screenTop = this.logo.top;
    this.logo.left = 0;
    this.logo.top = 0;
    MosaicDrawer.drawLogoAtPosition(this.logo, this.logoCanvas);
    this.logo.left = screenLeft;
    this.logo.top = screenTop;

    if (isLite()) {
      this.textAlpha = 0;
      this.textPaint = new Paint();
      this.textPaint.setColor(Renderer.STROKE_COLOR);
      this.textPaint.setAlpha(0);
      this.textPaint.setTypeface(Typeface.create((String) null, Typeface.ITALIC));
      // The shadow radius is a third of the logo radius, and the shadow is offset up and left by
      // half of that.
      float shadowRadius = this.logo.radius / 3.0F;
      float shadowOffset = 0.0F - shadowRadius / 2.0F;
      this.textPaint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Renderer.STROKE_COLOR);
      this.textPaint.setTextSize(this.logo.cellSize);
      this.liteText = getContext().getString(StringResources.lite_edition);
      // The baseline sits |fontMetrics.top| below the logo's bottom plus gap, so the text's top
      // clears the logo. The text's right edge lines up with the logo's right edge.
      float textWidth = this.textPaint.measureText(this.liteText);
      float textTop = Math.abs(textPaint.getFontMetrics().top);
      this.textOrigin = new IntPoint((int) (this.logo.left + this.logo.width - textWidth), (int) (textTop + (this.logo.top + this.logo.height + this.logo.gap)));
    }

    // The grid reuses the logo's cell size and spans the union of the logo's and the stages'
    // vertical extents and the larger of their widths.
    this.cellSize = this.logo.cellSize;
    int contentTop = Math.min(this.logo.top, this.origin.y);
    int contentBottom = Math.max(this.logo.top + this.logo.height - 1, this.origin.y + this.size.height - 1);
    int contentWidth = Math.max(this.logo.width, this.size.width);

    // The columns cover at least contentWidth: 1000 px with cellSize 30 gives lastColumn 33, 34
    // columns and a gridSpan of 1020.
    this.lastColumn = contentWidth / this.cellSize;
    if ((1 + this.lastColumn) * this.cellSize < contentWidth) {
      this.lastColumn = (1 + this.lastColumn);
    }

    this.gridSpan = (1 + this.lastColumn) * this.cellSize;
    // A content span of 249 px with cellSize 30 gives 1 + 249 / 30 = 9 rows.
    this.rows = (1 + (contentBottom - contentTop) / this.cellSize);

    int gridHeight = this.cellSize * this.rows;
    this.gridTop = (this.height / 2 - gridHeight / 2);
    this.gridBottom = (-1 + (gridHeight + this.gridTop));
    this.gridLeft = (this.width / 2 - this.gridSpan / 2);
    this.gridRight = (-1 + (this.gridLeft + this.gridSpan));
    this.alpha = 0;

    this.gridPaint = new Paint();
    this.gridPaint.setColor(GRID_COLOR);
    this.gridPaint.setStrokeWidth(1.0F);
    this.gridPaint.setAlpha(this.alpha);
    this.gridPaint.setStyle(Paint.Style.STROKE);

    this.clearPaint = new Paint();
    this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    this.clearPaint.setStyle(Paint.Style.FILL);
    this.cells = new ArrayList();

    // maxDelay is a quarter of the cell count. With maxDelay 3, cells in row-major order get 3, 2,
    // 1, 0, 1, 2, 3, 2 and so on. With fewer than four cells it is 0, and the delays run negative,
    // which drawStep treats as no delay.
    int maxDelay = this.rows * (1 + this.lastColumn) / 4;

    // start delays count down from maxDelay to zero, then back up, and so on
    boolean goingUp = false;
    int delay = maxDelay;

    for (int row = 0; row < this.rows; row++) {
      for (int col = 0; col <= this.lastColumn; col++) {
        GridCell cell = new GridCell(this, row, col, delay);
        this.cells.add(cell);
        if (goingUp) {
          delay++;
        } else {
          delay--;
        }
        if (delay == 0 || delay == maxDelay) {
          goingUp = !goingUp;
        }
      }
    }

    // Reset so that a relayout replays the animation from the start.
    this.drawState = DrawState.DRAW_NITROUS_LOGO;
    this.ready = true;
    invalidate();
  }

  // lite when no application service is registered or it is the free edition
  private static boolean isLite() {
    MosaicApplication application = (MosaicApplication) ServiceRegistry.getInstance().get(MosaicApplication.class.getName());
    return application == null || application instanceof FreeEditionMarker;
  }

  /**
   * Called by each phase's end runnable. The renderer's end starts the grid fade, and the fade's
   * end draws the base grid and starts flipping. The flips' end enters the lite phase or schedules
   * dismissal, and the caption's end schedules dismissal.
   */
  final void step() {
    if (!this.destroyed) {
      switch (this.drawState) {
        case DRAW_NITROUS_LOGO:
          startFade();
          break;
        case FADE_IN_GRID_LINES:
          drawFlipCells();
          break;
        case LITE:
          scheduleDismiss();
          break;
        case FLIP_CELLS:
          if (isLite()) {
            enterLite();
          } else {
            scheduleDismiss();
          }
      }
    }
  }

  /**
   * Sets the LITE phase and schedules its first frame. If isLite no longer holds, it calls step
   * again, which in LITE schedules dismissal.
   */
  private void enterLite() {
    MosaicApplication application = (MosaicApplication) ServiceRegistry.getInstance().get(MosaicApplication.class.getName());
    this.drawState = DrawState.LITE;
    if ((application == null) || ((application instanceof FreeEditionMarker))) {
      this.handler.postDelayed(invalidateRunnable, 16L);
      return;
    }
    step();
  }

  /**
   * Draws the last fade frame, the content plus the fully opaque grid, into frameBitmap as the
   * base the cells flip over, then switches to FLIP_CELLS.
   */
  private void drawFlipCells() {
    this.frameBitmap.eraseColor(Color.BLACK);
    this.frameCanvas.drawBitmap(this.contentBitmap, this.origin.x, this.origin.y, null);
    int lineX = this.gridLeft;
    int column = 0;
    int row;
    while ((lineX < this.width) && (column <= 1 + this.lastColumn)) {
      this.frameCanvas.drawLine(lineX, this.gridTop, lineX, this.gridBottom, this.gridPaint);
      lineX += this.cellSize;
      column++;
    }

    int lineY = this.gridTop;
    for (row = 0; row <= this.rows; row++) {
      this.frameCanvas.drawLine(this.gridLeft, lineY, this.gridRight, lineY, this.gridPaint);
      lineY += this.cellSize;
    }
    this.drawState = DrawState.FLIP_CELLS;
    this.handler.postDelayed(invalidateRunnable, 16L);
  }

  private void startFade() {
    this.drawState = DrawState.FADE_IN_GRID_LINES;
    this.handler.postDelayed(invalidateRunnable, 16L);
  }

  /**
   * Without a listener nothing is posted, so the animation stops after its last frame.
   */
  private void scheduleDismiss() {
    if (this.listener != null) {
      this.handler.postDelayed(new DismissRunnable(this), 500L);
    }
  }

  /**
   * Rebuilds whenever the view has a nonzero size, without comparing against the previous size, so
   * each call restarts the animation.
   */
  public void tryLayout() {
    int viewWidth = getWidth();
    int viewHeight = getHeight();
    if ((viewWidth > 0) && (viewHeight > 0)) {
      computeLayout();
    }
  }

  /**
   * The listener is read when dismissal is scheduled and again when DismissRunnable runs.
   */
  public void setListener(SplashListener listener) {
    this.listener = listener;
    invalidate();
  }

  /**
   * Frees the bitmaps and the renderer and drops references. destroyed is set first because
   * runnables already posted still call step or invalidate. Both of those paths check destroyed
   * before touching drawState, which ends up null.
   */
  public void recycle() {
    this.destroyed = true;
    this.listener = null;
    if (contentBitmap != null) {
      this.contentBitmap.recycle();
      this.contentBitmap = null;
    }
    this.contentCanvas = null;
    if (this.overlayBitmap != null) {
      this.overlayBitmap.recycle();
      this.overlayBitmap = null;
    }
    this.overlayCanvas = null;

    this.stages = null;
    this.handler = null;
    if (this.frameBitmap != null) {
      this.frameBitmap.recycle();
      this.frameBitmap = null;
    }
    this.frameCanvas = null;
    if (this.logoBitmap != null) {
      this.logoBitmap.recycle();
      this.logoBitmap = null;
    }
    this.logoCanvas = null;
    if (this.flipper != null) {
      this.flipper.release();
      this.flipper = null;
    }
    this.origin = null;
    this.size = null;
    this.logoRect = null;
    this.gridRect = null;
    if (this.cells != null) {
      this.cells.clear();
      this.cells = null;
    }
    this.logo = null;
    this.gridPaint = null;
    this.clearPaint = null;
    this.drawState = null;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if ((!this.destroyed) && (this.ready)) {
      switch (this.drawState) {
        case DRAW_NITROUS_LOGO:
          drawFlipFrame(canvas);
          return;
        case FADE_IN_GRID_LINES:
          drawGridFade(canvas);
          return;
        case FLIP_CELLS:
          drawCells(canvas);
          return;
        case LITE:
          drawFadeText(canvas);
      }
    }
  }

  /**
   * A focus change also retries the layout, rebuilding whenever the view has a size.
   */
  @Override
  protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    tryLayout();
  }

  // The first layout pass sets the size after onMeasure has looked at it.
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    tryLayout();
  }

  /**
   * Rebuilds only when a nonzero size differs from the last one laid out. On the first measure,
   * getWidth is still 0, so nothing happens.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int viewWidth = getWidth();
    int viewHeight = getHeight();
    if ((viewWidth > 0) && (viewHeight > 0)) {
      if ((viewWidth == this.width) && (viewHeight == this.height)) {
        return;
      }
      computeLayout();
    }
  }
}
