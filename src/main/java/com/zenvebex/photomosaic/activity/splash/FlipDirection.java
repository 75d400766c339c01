/*
 * A cell flip first narrows the content slice, then widens the logo slice.
 */
package com.zenvebex.photomosaic.activity.splash;

enum FlipDirection {

  SHRINKING_OLD,
  EXPANDING_NEW
}
