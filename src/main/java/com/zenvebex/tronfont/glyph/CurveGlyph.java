/*
 * Glyph of two trace sequences split by startSequence; each is a two-point line, an arc, a
 * four-point polyline and then another arc.
 */
package com.zenvebex.tronfont.glyph;

import com.zenvebex.tronfont.c.ArcTrace;

public class CurveGlyph extends Glyph {

  public CurveGlyph() {
    super(36, 35);
    // Two points give a single LineTrace.
    setPoints(new int[][] {
        { 0, 18 }, 
        { 9, 18 }
    });
    addTrace(new ArcTrace(17, 17, 180, 270, 8, false));
    setPoints(new int[][] {
        { 16, 9 }, 
        { 34, 9 }, 
        { 34, 0},
        { 16, 0 }
    });
    addTrace(new ArcTrace(17, 17, 270, 180, 17, true));
    startSequence();
    setPoints(new int[][] {
        { 34, 18 }, 
        { 27, 18 }
    });
    addTrace(new ArcTrace(18, 18, 0, 90, 8, false));
    setPoints(new int[][] {
        { 19, 26 }, 
        { 0, 26 }, 
        { 0, 34},
        { 18, 34 }
    });
    addTrace(new ArcTrace(18, 17, 86, 3, 17, true));
  }

}
