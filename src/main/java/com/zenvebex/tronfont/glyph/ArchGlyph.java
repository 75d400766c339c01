/*
 * Glyph of two stroke polylines, the first of them closed; the arc is added after super() returns,
 * so it follows both strokes.
 */
package com.zenvebex.tronfont.glyph;

import com.zenvebex.tronfont.c.ArcTrace;

public class ArchGlyph extends Glyph {

  private final static int STROKES[][][] = new int[][][] {
      // @formatter:off
      {{11,9},{ 0,9},{ 0,0},{11,0},{11,9}},
      {{22,0},{36,0},{36,8},{24,8},{23,9},{23,34},{14,34},{14,8}}
      // @formatter:on
  };

  public ArchGlyph() {
    super(STROKES, 37, 35);
    addTrace(new ArcTrace(22, 8, 180, 270, 8, false));
  }

}
