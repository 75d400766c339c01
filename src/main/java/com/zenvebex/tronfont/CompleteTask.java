/*
 * Runnable the splash canvas posts with a 500 ms delay once rendering has finished; it calls
 * notifyComplete, which informs any registered listener.
 */
package com.zenvebex.tronfont;

class CompleteTask implements Runnable {

	final TronFontSplashCanvas canvas;
	
	CompleteTask(final TronFontSplashCanvas canvas) {
		this.canvas = canvas;
	}
	
	@Override
	public void run() {
		canvas.notifyComplete();			
	}
	
}
