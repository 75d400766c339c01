/*
 * Runnable posted by BusyIndicator's handler; each run moves the animation on one frame.
 */
package com.zenvebex.photomosaic.activity.configure;

class BusyIndicatorTicker implements Runnable {
    final BusyIndicator owner;

    BusyIndicatorTicker(BusyIndicator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.advance();
    }
}
