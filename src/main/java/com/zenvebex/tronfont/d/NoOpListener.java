/*
 * Visibility listener that ignores every change; it serves as the default listener.
 */
package com.zenvebex.tronfont.d;

class NoOpListener implements VisibilityListener {
	@Override
	public void onVisibilityChanged(boolean visible) {
	}
}
