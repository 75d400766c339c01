package com.zenvebex.tronfont;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.zenvebex.tronfont.render.Renderer;
import com.zenvebex.tronfont.glyph.AdvanceMarker;
import com.zenvebex.tronfont.glyph.ArchGlyph;
import com.zenvebex.tronfont.glyph.ArcCornerGlyph;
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
import com.zenvebex.tronfont.c.GridPoint;
import com.zenvebex.tronfont.c.IntPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Canvas to draw the TRONFONT splash screen animation.
 * 
 * @see {@link SplashListener}
 */
public class TronFontSplashCanvas extends ImageView {
  private boolean disposed = false;
  private boolean ready = false;
  private boolean completePosted = false;
  private int phase = 0;
  private int step = 0;
  private float scale = 1;
  private SplashListener listener;
  private Glyph[] glyphs;
  private Renderer renderer;
  private Bitmap frameBitmap;
  private Bitmap glowBitmap;
  private Bitmap trailBitmap;
  private Canvas bufferCanvas;
  private IntPoint origin;
  /**
   * One instance of each task is reused for every post instead of allocating a new one per frame.
   */
  private Runnable completeTask = new CompleteTask(this);
  private Runnable invalidateTask = new InvalidateTask(this);
  private Handler handler;

  public TronFontSplashCanvas(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    // Handler() binds to the looper of the thread that builds the view, so both tasks run on that
    // thread.
    handler = new Handler();
    glyphs = buildGlyphs();
  }

  /**
   * Builds the two text lines. For these glyphs, group 1 measures 283 wide (widths summing to 223
   * plus six 10-unit gaps) and group 2 measures 229; both are 35 high.
   */
  private Glyph[] buildGlyphs() {
    Glyph[] glyphGroup1 = new Glyph[] { new DoubleStrokeGlyph(), new BarGlyph(),
        new ArchGlyph(), new HookGlyph(), new RingGlyph(), new CornerGlyph(), new CurveGlyph() };
    Glyph[] glyphGroup2 = new Glyph[] { new ArcCornerGlyph(), 
        new BarGlyph(), new CapsuleGlyph(), new BarGlyph(), new ArchGlyph(),
        new AdvanceMarker(-10, null), new ChamferGlyph(),  new DiagonalGlyph() };
    
    GridPoint group1Size = Renderer.measure(glyphGroup1);
    GridPoint group2Size = Renderer.measure(glyphGroup2);
    List<Glyph> glyphList = new ArrayList<Glyph>();
    // When measure processes this list, it places the first line at (1, 1).
    glyphList.add(new OffsetMarker(1, 1));
    for (Glyph glyph : glyphGroup1) {
      glyphList.add(glyph);
    }
    glyphList.add(new BreakMarker());

    // centre the second line below the first
    int centering = (Math.max(group1Size.width, group2Size.width) / 2) - (group2Size.width / 2);
    // With widths 283 and 229, centering is 141 - 114 = 27 under integer division, so the second
    // line starts at x = 29.
    glyphList.add(new OffsetMarker(2 + centering, null));
    // Moves down by the first line's height plus a gap: 35 + 10 = 45.
    glyphList.add(new AdvanceMarker(null, 10 + group1Size.height));
    for (Glyph glyph : glyphGroup2) {
      glyphList.add(glyph);
    }
    glyphList.add(new BreakMarker());

    Glyph[] glyphs = new Glyph[glyphList.size()];
    glyphList.toArray(glyphs);

    return glyphs;
  }

  /**
   * Called from CompleteTask. With no listener set, nothing happens.
   */
  final void notifyComplete() {
    if (listener != null) {
      listener.onComplete();
    }
  }

  /**
   * Draw the frame to the double buffer then from the double buffer to the
   * canvas.<br/>
   * Once drawing has finished, the final glow bitmap is drawn directly to the
   * canvas instead.
   * 
   * @see View#onDraw(Canvas)
   */
  @Override
  protected void onDraw(final Canvas canvas) {
    // Nothing is drawn until ready is set. The renderer, bitmaps and origin are read only after
    // this check.
    if (!disposed && ready) {
      if (!renderer.isFinished()) {
        renderer.drawFrame();
        // The glow is drawn before the trail, so the trail bitmap lands on top of the glow.
        bufferCanvas.drawBitmap(glowBitmap, origin.x, origin.y, null);
        bufferCanvas.drawBitmap(trailBitmap, origin.x, origin.y, null);
        canvas.drawBitmap(frameBitmap, 0, 0, null);
        // Reposting after each draw gives about 60 frames per second. No repost happens once the
        // renderer has finished.
        handler.postDelayed(invalidateTask, 16);
      } else {
        // in final phase no further invalidation is scheduled;
        // instead, draw result of current run directly to canvas
        canvas.drawBitmap(glowBitmap, origin.x, origin.y, null);
        // Leaves the final image on screen for 500 ms before the listener is told, once: later
        // redraws post nothing more.
        if (!completePosted) {
          completePosted = true;
          handler.postDelayed(completeTask, 500);
        }
      }
    } else if (disposed) {
      Log.d(getClass().getSimpleName(), "onDraw() - already disposed");
    }
  }

}
