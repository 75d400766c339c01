package com.zenvebex.tronfont.d;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Version of {@link SystemUiHider} for devices running Android 3.0
 * (Honeycomb) and above.
 */
@SuppressLint("InlinedApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HoneycombSystemUiHider extends LegacySystemUiHider {

	static final String TAG = HoneycombSystemUiHider.class.getSimpleName();

	/**
	 * Hides the inherited field; isVisible() reads this one, which HoneycombListener sets.
	 */
	boolean visible = true;

	/**
	 * When this view's system UI visibility changes, the associated
	 * listener callback will be called.
	 */
	private View.OnSystemUiVisibilityChangeListener systemUiVisibilityListener = new HoneycombListener(this);

	int showFlags = 0;
	private int hideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
	/**
	 * Bits that HoneycombListener treats as meaning the system UI is hidden.
	 */
	int visibilityMask = View.SYSTEM_UI_FLAG_LOW_PROFILE;

	protected HoneycombSystemUiHider(Activity activity, View anchorView, int flags) {
		super(activity, anchorView, flags);

		// flag bit 2: full screen
		if ((this.flags & 2) != 0) {
			showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
		}

		// flag bits 2 or 4: also hide the navigation bar
		if ((this.flags & 6) != 0) {
			showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			visibilityMask |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}

	}

	@Override
	public void setup() {
		contentView.setOnSystemUiVisibilityChangeListener(systemUiVisibilityListener);

	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public void hide() {
		// Neither visible nor the listener changes here; both follow from the system callback.
		contentView.setSystemUiVisibility(hideFlags);
	}

	@Override
	public void show() {
		contentView.setSystemUiVisibility(showFlags);
	}

}
