/*
 * Splash phases, entered in declaration order; LITE follows only when isLite holds.
 */
package com.zenvebex.photomosaic.activity.splash;

enum DrawState {

  DRAW_NITROUS_LOGO,
  FADE_IN_GRID_LINES,
  FLIP_CELLS,
  LITE
}
