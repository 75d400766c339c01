/*
 * Glyph built as one series of traces that alternates four-point polylines and arcs, with no
 * startSequence between them.
 */
package com.zenvebex.tronfont.glyph;

import com.zenvebex.tronfont.c.ArcTrace;

public class CornerGlyph extends Glyph {

  public CornerGlyph() {
    super(35, 35);
    setPoints(new int[][] {
        { 8, 19 }, 
        { 8, 0 }, 
        { 0, 0},
        { 0, 18 }
    });
    addTrace(new ArcTrace(17, 17, 180, 0, 17, true));
    setPoints(new int[][] {
        { 34, 19 }, 
        { 34, 0 }, 
        { 26, 0},
        { 26, 18 }
    });
    addTrace(new ArcTrace(17, 17, 0, 180, 9, false));
  }

}
