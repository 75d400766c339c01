/*
 * Callback fired once, 500 ms after the final splash frame is drawn.
 */
package com.zenvebex.tronfont;

public interface SplashListener {

  void onComplete();
  
}
