/*
 * Glyph of two closed polylines; each stroke's last point repeats its first, so setPoints also
 * draws the closing edge.
 */
package com.zenvebex.tronfont.glyph;

public class ChamferGlyph extends Glyph {

  private static final int STROKES[][][] = new int[][][] {
      // @formatter:off
      {{0,34}, {13,0}, {22,0}, {31,23}, {22,23}, {18,12}, {9,34},{ 0,34}},
      {{18,27}, {32,27}, {35,34}, {21,34},{ 18,27}}
      // @formatter:on
  };

  public ChamferGlyph() {
    super(STROKES, 37, 35);
  }

}
