package com.zenvebex.photomosaic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;

import com.zenvebex.tronfont.d.SystemUiHider;

/**
 * Displays help to the user in a scrollable form.
 * 
 * 
 */
public class HelpActivity extends Activity {
  /**
   * The fullscreen controller for this activity.
   */
  SystemUiHider fullscreenController;

  /**
   * One listener instance serves the scrollable help view, so every touch on it pushes the
   * auto-hide back.
   */
  OnTouchListener touchListener = new HelpTouchListener(this);

  /**
   * Created along with the activity on the main thread, so posted hide tasks run on the UI thread.
   */
  Handler handler = new Handler();

  Runnable hideRunnable = new HideControlsTask(this);

  /**
   * Any pending hide is cancelled before posting, so at most one is queued and each call restarts
   * the countdown.
   */
  final void scheduleHide(int delayInMs) {
    handler.removeCallbacks(hideRunnable);
    handler.postDelayed(hideRunnable, delayInMs);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must come before setContentView, which would otherwise make this call throw.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(LayoutRes.activity_help);

    final View controlsView = findViewById(IdResources.fullscreen_content);

    fullscreenController = SystemUiHider.create(this, controlsView, 6);
    fullscreenController.setup();
    fullscreenController.show();
    fullscreenController.setListener(new ControlsVisibilityListener(this));

    // Set up the user interaction to manually show or hide the system UI.
    controlsView.setOnClickListener(new ToggleControlsClickListener(this));

    // Set listener on scrollable view to schedule auto-hiding of the controls (or
    // prolong the hiding) when the user interacts.
    findViewById(IdResources.help_vertical_layout).setOnTouchListener(touchListener);
  }

  /**
   * Runs after onCreate, so fullscreenController is already assigned when the first hide fires.
   */
  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);

    // Trigger the initial hide() shortly after the activity has been
    // created.
    scheduleHide(100);
  }

}
