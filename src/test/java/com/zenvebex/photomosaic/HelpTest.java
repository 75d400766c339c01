/*
 * Checks the help screen's fullscreen timing with Robolectric, reading the content view's
 * low-profile flag as hidden system bars and advancing the main looper by hand. Robolectric has no
 * system UI, so the test echoes each visibility change back itself. A tap toggles the bars, and a
 * touch on the text restarts the auto-hide delay.
 */
package com.zenvebex.photomosaic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    private static boolean hidden(View content) {
        return (content.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0;
    }

    /** The system hides or shows its bars as asked, and says so: the host's part. */
    private static void systemApplies(View content) {
        content.dispatchSystemUiVisibilityChanged(content.getSystemUiVisibility());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aTapTogglesTheSystemUiAndTouchesDelayTheAutoHide() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        View content = help.findViewById(IdResources.fullscreen_content);
        View text = help.findViewById(IdResources.help_vertical_layout);
        // The help text, the layout's second child, must have been filled in.
        assertTrue(((android.widget.TextView) ((android.view.ViewGroup) text).getChildAt(1)).length() > 0);

        idle(150);
        assertTrue(hidden(content));
        systemApplies(content);

        content.performClick();
        assertTrue(!hidden(content));
        systemApplies(content);

        idle(2000);
        assertTrue(!hidden(content));
        long now = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The touch restarted the delay: 2000 ms after it (4000 after the tap) the bars still
        // show, and 3100 ms after it they hide, so the delay lies between 2000 and 3100 ms.
        idle(2000);
        assertTrue(!hidden(content));
        idle(1100);
        assertTrue(hidden(content));
        systemApplies(content);

        // With the bars hidden again, one tap shows them.
        content.performClick();
        assertEquals(false, hidden(content));
    }
}
