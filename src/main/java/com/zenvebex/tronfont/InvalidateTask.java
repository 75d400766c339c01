/*
 * Runnable the splash canvas posts every 16 ms while rendering, so that invalidate schedules the
 * next frame.
 */
package com.zenvebex.tronfont;

/*package*/ class InvalidateTask implements Runnable {

	final TronFontSplashCanvas canvas;
	
	InvalidateTask(final TronFontSplashCanvas canvas) {
		this.canvas = canvas;
	}
	
	@Override
	public void run() {
		canvas.invalidate();
	}
}
