/*
 * Glyph of a closed five-point polyline, followed by a second sequence that alternates polylines
 * and arcs.
 */
package com.zenvebex.tronfont.glyph;

import com.zenvebex.tronfont.c.ArcTrace;

public class CapsuleGlyph extends Glyph {

  public CapsuleGlyph() {
    super(35, 35);
    setPoints(new int[][] {
        { 34, 14 }, 
        { 15, 14 }, 
        { 21, 22}, 
        { 34, 22 }, 
        { 34, 14 }
    });
    // Separates the closed shape from the traces added after it.
    startSequence();
    setPoints(new int[][] {
        { 16, 8 }, 
        { 34, 8 }, 
        { 34, 0 }, 
        { 18, 0 }
    });
    addTrace(new ArcTrace(17, 17, 270, 90, 17, true));
    setPoints(new int[][] {
        { 16, 34 }, 
        { 34, 34 }, 
        { 34, 26},
        { 17, 26 }
    });
    addTrace(new ArcTrace(17, 17, 90, 270, 9, false));
  }

}
