package com.zenvebex.tronfont.d;

/**
 * Receives show and hide notifications from a SystemUiHider.
 */
public interface VisibilityListener {

	/**
	 * Called when the UI visibility changes.
	 *
	 * @param visible true if the UI is visible
	 */
	public void onVisibilityChanged(boolean visible);
}
