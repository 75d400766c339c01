/*
 * Glyph built from two closed eight-point strokes; each stroke becomes seven line traces, and the
 * default lift after each stroke calls startSequence.
 */
package com.zenvebex.tronfont.glyph;

public class DoubleStrokeGlyph extends Glyph {

  /**
   * In each stroke the first and last points match, which closes the outline.
   */
  private final static int[][][] STROKES = new int[][][] { 
      {{15,20},{ 8,20},{ 8,34},{ 0,34},{ 0, 0},{ 4, 0},{15,15},{15,20}},
      {{18,15},{26,15},{26, 0},{34, 0},{34,34},{30,34},{18,20},{18,15}} 
  };

  /**
   * Inner fill paths of the letter, currently not used.
   */
  private final static int[][][] FILL_STROKES = new int[][][] {
      { 
        { 12, 17 }, 
        { 12, 16 }, 
        { 3, 4 }, 
        { 3, 31 }, 
        { 5, 31},
        { 5, 17 }, 
        { 12, 17} },
      { 
        { 21, 18 }, 
        { 29, 18 }, 
        { 29, 3 }, 
        { 31, 3 }, 
        { 31, 31 }, 
        { 21, 19 }, 
        { 21, 18 } }
   };

  public DoubleStrokeGlyph() {
    super(STROKES, 35, 35);
  }

}
