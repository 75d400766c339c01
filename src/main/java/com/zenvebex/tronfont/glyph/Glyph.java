/*
 * Base for letter shapes: a trace sequence plus a fixed size, a drawing style and a position that
 * Renderer.measure assigns. Subclass constructors build their traces in drawing order with
 * setStrokes, setPoints, addTrace and startSequence. The width also serves as the layout advance.
 */
package com.zenvebex.tronfont.glyph;

import com.zenvebex.tronfont.c.FloatPoint;
import com.zenvebex.tronfont.c.LineTrace;
import com.zenvebex.tronfont.c.TraceSequence;

public abstract class Glyph extends TraceSequence {

  private int width;
  private int height;
  /**
   * Null until setPosition is called; Renderer.drawFrame translates by this value, so every glyph
   * it draws needs a position.
   */
  private FloatPoint position;
  private DrawStyle style;

  public Glyph(final int width, final int height) {
    this(width, height, DrawStyle.OUTLINE);
  }

  public Glyph(final int width, final int height, final DrawStyle style) {
    super();
    this.width = width;
    this.height = height;
    this.style = style;
  }

  public Glyph(final int[][][] strokes, final int width, final int height) {
    this(strokes, width, height, DrawStyle.OUTLINE);
  }

  public Glyph(final int[][][] strokes, final int width, final int height, final DrawStyle style) {
    this(width, height, style);
    setStrokes(strokes);
  }

  public void setPosition(final int x, final int y) {
    setPosition(new FloatPoint(x, y));
  }

  public void setPosition(final FloatPoint position) {
    this.position = position;
  }

  /**
   * Joins consecutive points with line traces, so n points give n - 1 lines in one nested
   * sequence; zero points or one point add an empty sequence.
   */
  public void setPoints(final int[][] points) {
    TraceSequence sequence = new TraceSequence();
    for (int i = 1; i < points.length; i++) {
      int p1[] = points[i - 1];
      int p2[] = points[i];
      LineTrace trace = new LineTrace(p1[0], p1[1], p2[0], p2[1]);
      sequence.addTrace(trace);
    }
    addTrace(sequence);
  }

  public void setStrokes(final int[][][] strokes) {
    for (int n = 0; n < strokes.length; n++) {
      setPoints(strokes[n]);
      // Subclasses may override isLiftAfterStroke to skip the startSequence call between strokes.
      if (isLiftAfterStroke())
        startSequence();
    }
  }

  public DrawStyle getStyle() {
    return style;
  }

  protected boolean isLiftAfterStroke() {
    return true;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public FloatPoint getPosition() {
    return position;
  }

}
