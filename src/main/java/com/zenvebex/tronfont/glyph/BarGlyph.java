/*
 * One closed rectangular stroke; the width of 10 covers x coordinates 0 to 9.
 */
package com.zenvebex.tronfont.glyph;

public class BarGlyph extends Glyph {

  private static final int STROKES[][][] = new int[][][] { { { 9, 34 }, { 0, 34 }, { 0, 0 }, { 9, 0 }, { 9, 34 } }, };

  public BarGlyph() {
    super(STROKES, 10, 35);
  }

}
