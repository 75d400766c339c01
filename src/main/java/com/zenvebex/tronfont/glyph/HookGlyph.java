/*
 * Glyph of three sequences split by startSequence: a polyline ending in an arc, a closed
 * rectangle, and a polyline-arc-polyline path that starts and ends at {34,34}.
 */
package com.zenvebex.tronfont.glyph;

import com.zenvebex.tronfont.c.ArcTrace;

public class HookGlyph extends Glyph {

  public HookGlyph() {
    super(35, 35);
    
    setPoints(new int[][] {
        { 34, 8 }, 
        { 0, 8 }, 
        { 0, 0},
        { 27, 0 }
    });
    addTrace(new ArcTrace(27, 8, 270, 351, 8, false));
    startSequence();
    setPoints(new int[][] {
        { 0, 13 }, 
        { 8, 13 }, 
        { 8, 34}, 
        { 0, 34 },
        { 0, 13 }
    });
    startSequence();
    setPoints(new int[][] {
        { 34, 34 }, 
        { 24, 34 }, 
        { 11, 21},
        { 11, 13 },
        { 34, 13 }
    });
    addTrace(new ArcTrace(27, 13, 0, 90, 8, false));
    setPoints(new int[][] {
        { 27, 21 }, 
        { 21, 21 }, 
        { 34, 34 }
    });
  }

}
