package com.zenvebex.tronfont.d;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public abstract class SystemUiHider {

	/**
	 * A {@link VisibilityListener} instance that does nothing in any of its
	 * methods. The default listener will just have its show and hide events
	 * ignored and this field is used as a singleton for that default listener.
	 */
	private static VisibilityListener DEFAULT_LISTENER = new NoOpListener();

	/**
	 * Never null: setListener swaps null for the no-op listener, so it can be called without
	 * checks.
	 */
	protected VisibilityListener listener = DEFAULT_LISTENER;

	protected Activity activity;
	protected View contentView;
	/**
	 * Bit 1 skips the legacy full-screen layout, bit 2 requests full screen, and bit 4 hides
	 * navigation on Honeycomb.
	 */
	protected int flags;

	protected SystemUiHider(Activity activity, View contentView, int flags) {
		this.activity = activity;
		this.contentView = contentView;
		this.flags = flags;
	}

	/**
	 * Factory method to create the appropriate {@link SystemUiHider} according
	 * to the current Android API version.
	 */
	public static SystemUiHider create(Activity activity, View anchorView, int flags) {
		int currentApiVersion = android.os.Build.VERSION.SDK_INT;

		// Honeycomb and later use View system UI flags; older versions set window flags.
		if (currentApiVersion >= Build.VERSION_CODES.HONEYCOMB) {
			return new HoneycombSystemUiHider(activity, anchorView, flags);
		} else {
			return new LegacySystemUiHider(activity, anchorView, flags);
		}
	}

	/**
	 * Setup can be done here, based on flags.
	 */
	public abstract void setup();

	/**
	 * Sets the system UI visibility change listener to the specified listener.
	 * <p/>
	 * On Honeycomb and higher devices, the listener will be called when the
	 * system UI's visibility changes.
	 * <p/>
	 * On pre-Honeycomb devices, the listener will be called during
	 * the call to {@link #show()} or {@link #hide()}.
	 *
	 * @param listener the listener for system UI visibility changes, can be null.
	 */
	public void setListener(VisibilityListener listener) {
		this.listener = listener != null ? listener : DEFAULT_LISTENER;
	}

	/**
	 * Returns whether or not the system UI is visible.
	 */
	public abstract boolean isVisible();

	/**
	 * Hide the system user interface.
	 */
	public abstract void hide();

	/**
	 * Show the system user interface.
	 */
	public abstract void show();

	/**
	 * Toggle the visibility of the system user interface.
	 */
	public void toggle() {
		// On Honeycomb, isVisible changes only when the system reports the change, not when hide()
		// or show() returns.
		if (isVisible()) {
			hide();
		} else {
			show();
		}
	}

}
