/*
 * Mirrors system UI visibility changes into the hider that registered this listener. If the
 * reported flags share any bit with the hider's visibility mask, the UI counts as hidden. Before
 * Jelly Bean it then tries to hide the action bar and make the window full screen. After that the
 * listener hears false and visible is cleared. Otherwise the show flags are reapplied and, before
 * Jelly Bean, those window changes are undone; then the listener hears true and visible is set.
 */
package com.zenvebex.tronfont.d;

import android.app.ActionBar;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

class HoneycombListener implements View.OnSystemUiVisibilityChangeListener {

	final HoneycombSystemUiHider hider;

	HoneycombListener(HoneycombSystemUiHider hider) {
		this.hider = hider;
	}

	@Override
	public void onSystemUiVisibilityChange(int vis) {

		// Without an activity the change is ignored and visible keeps its old value.
		if (hider.activity == null)
			return;

		// Filter to look at given visibility flags
		if ((hider.visibilityMask & vis) != 0) {

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

				try {

					if (hider.activity != null) {
						ActionBar bar = hider.activity.getActionBar();
						if (bar != null) {
							bar.hide();
						}

						Window w = hider.activity.getWindow();
						if (w != null) {
							w.setFlags(
									WindowManager.LayoutParams.FLAG_FULLSCREEN,
									WindowManager.LayoutParams.FLAG_FULLSCREEN);
						}
					}

				} catch (Throwable t) {

					Log.e(HoneycombSystemUiHider.TAG, "Failed to hide action bar and go full screen", t);

				}
			}

			if (hider.listener != null) {
				try {
					hider.listener.onVisibilityChanged(false);
				} catch (Throwable t) {
					Log.e(HoneycombSystemUiHider.TAG, "Failed to notify visibility listener", t);
				}
			}

			hider.visible = false;

		} else {

			// If this is skipped the listener is not told, yet visible still becomes true.
			if (hider.contentView != null && hider.activity != null) {
				try {
					hider.contentView.setSystemUiVisibility(hider.showFlags);
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

						ActionBar bar = hider.activity.getActionBar();
						if (bar != null) {
							bar.show();
						}

						Window w = hider.activity.getWindow();
						if (w != null) {
							w.setFlags(0,
									WindowManager.LayoutParams.FLAG_FULLSCREEN);
						}
					}

				} catch (Throwable t) {
					Log.e(HoneycombSystemUiHider.TAG, "Failed to show actionbar", t);
				}

				if (hider.listener != null) {
					try {
						hider.listener.onVisibilityChanged(true);
					} catch (Throwable t) {
						Log.e(HoneycombSystemUiHider.TAG, "Failed to notify visibility listener", t);
					}
				}
			}

			hider.visible = true;

		}

	}
}
