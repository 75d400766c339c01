/*
 * Builds a 35 by 35 glyph from an arc, a four-point polyline, two more arcs and a final polyline,
 * added in that order with no startSequence between them.
 */
package com.zenvebex.tronfont.glyph;

import com.zenvebex.tronfont.c.ArcTrace;

public class ArcCornerGlyph extends Glyph {

  public ArcCornerGlyph() {
    super(35, 35);
    addTrace(new ArcTrace(18, 17, 270, 450, 17, false));
    setPoints(new int[][] {
        { 20, 34 }, 
        { 0, 34 }, 
        { 0, 26},
        { 17, 26 }
    });
    addTrace(new ArcTrace(17, 17, 90, 0, 9, true));
    addTrace(new ArcTrace(17, 17, 360, 270, 9, true));
  
    setPoints(new int[][] {
        { 17, 8 }, 
        { 0, 8 }, 
        { 0, 0}, 
        { 20, 0 }
    });
  }

}
