/*
 * Two closed rectangular strokes, one above the other, inside a 35 by 35 box.
 */
package com.zenvebex.tronfont.glyph;

public class DiagonalGlyph extends Glyph {

  private static final int STROKES[][][] = new int[][][] {
      { { 9, 0 }, { 0, 0 }, { 0, 22 }, { 9, 22 }, { 9, 0 } }, 
      { { 0, 26 }, { 32, 26 }, { 32, 34 }, { 0, 34 }, { 0, 26 } } 
  };

  public DiagonalGlyph() {
    super(STROKES, 35, 35);
  }

}
