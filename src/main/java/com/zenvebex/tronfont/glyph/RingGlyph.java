/*
 * Two arc traces, each spanning 0 to 360, kept apart by startSequence.
 */
package com.zenvebex.tronfont.glyph;

import com.zenvebex.tronfont.c.ArcTrace;

public class RingGlyph extends Glyph {

  public RingGlyph() {
    super(35, 35);
    addTrace(new ArcTrace(17, 17, 0, 360, 8, false));
    startSequence();
    addTrace(new ArcTrace(17, 17, 0, 360, 17, false));
  }

}
