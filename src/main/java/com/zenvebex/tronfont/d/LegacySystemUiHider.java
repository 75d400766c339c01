package com.zenvebex.tronfont.d;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class LegacySystemUiHider extends SystemUiHider {

	/**
	 * Keep track of system ui visibility in legacy mode
	 */
	private boolean visible = true;

	protected LegacySystemUiHider(Activity activity, View contentView, int flags) {
		super(activity, contentView, flags);
	}

	@Override
	public void setup() {
		// Unless flag bit 1 is set, lay the window out over the whole screen
		if ((this.flags & 1) == 0) {
			activity.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		}
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public void hide() {

		// flag bit 2 requests full screen while hidden
		if ((flags & 2) != 0) {
			activity.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// The listener runs before visible is updated, so isVisible() inside the callback still
		// returns the old state.
		listener.onVisibilityChanged(false);
		visible = false;
	}

	@Override
	public void show() {
		if ((flags & 2) != 0) {
			// A mask of FLAG_FULLSCREEN with value 0 clears only that flag.
			activity.getWindow().setFlags(0,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		listener.onVisibilityChanged(true);
		visible = true;
	}

}
