/*
 * Tests the about dialog, opened from the options menu of any BaseDialogActivity, and the memory
 * debugger screen with Robolectric. Each test starts from AppState.freshProcess with a host that
 * has camera and gallery. The edition shown follows whatever is registered in ServiceRegistry
 * under the MosaicApplication class name, so a test may register a paid edition, and the
 * after-hook puts the test application back.
 */
package com.zenvebex.photomosaic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvebex.photomosaic.IdResources;
import com.zenvebex.photomosaic.activity.configure.ConfigureMosaicActivity;
import com.zenvebex.photomosaic.activity.gallery.HomeActivity;
import com.zenvebex.photomosaic.app.AppState;
import com.zenvebex.photomosaic.app.MosaicApplication;
import com.zenvebex.photomosaic.app.ServiceRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutAndMemoryTest {

    @Before
    public void freshProcess() throws Exception {
        AppState.freshProcess();
        AppState.hostHasCameraAndGallery();
    }

    /**
     * Runs after every test, even those that did not replace the registration, so a paid edition
     * registered by one test never carries into the next.
     */
    @After
    public void liteEditionAgain() {
        ServiceRegistry.getInstance().register(MosaicApplication.class.getName(),
                RuntimeEnvironment.getApplication());
    }

    /**
     * Opens the about dialog through its menu item and returns the dialog's content view; fails if
     * the newest alert dialog is not showing.
     */
    private static View about(BaseDialogActivity activity) {
        shadowOf(activity).clickMenuItem(IdResources.aboutMenuItem);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return shadowOf(dialog).getView();
    }

    @Test
    public void aboutShowsVersionTextAndUpgradeWhichOpensTheStorePage() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        View view = about(controller.get());

        assertEquals("1.0", ((TextView) view.findViewById(IdResources.version_text)).getText().toString());
        TextView text = (TextView) view.findViewById(IdResources.scrollingText);
        assertTrue(text.getText().toString().startsWith("Photo Mosaic Lite"));
        assertTrue(((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length > 0);

        // It comes back after recreation.
        HomeActivity home = controller.recreate().get();
        // getLatestAlertDialog is read after recreate, so it returns the dialog shown last, and
        // the store intent is then looked for on the recreated home, not on the first instance.
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again.isShowing());
        View upgrade = shadowOf(again).getView().findViewById(IdResources.upgradeButton);
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        upgrade.performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=YOUR_APP_ID"), store.getData());

        shadowOf(again).getView().findViewById(IdResources.closeButton).performClick();
        assertTrue(!again.isShowing());
    }

    @Test
    public void thePaidEditionHasNoUpgradeButton() {
        // An anonymous subclass whose version name is paid stands in the registry for the paid
        // edition until liteEditionAgain restores it.
        ServiceRegistry.getInstance().register(MosaicApplication.class.getName(), new MosaicApplication() {
            @Override
            public String getVersionName() {
                return "paid";
            }
        });
        // The about item is reached through BaseDialogActivity, so the configure screen serves as
        // well as the gallery, even with a source file that does not exist.
        ConfigureMosaicActivity config = Robolectric.buildActivity(ConfigureMosaicActivity.class,
                new Intent().putExtra("image_path", "file:///missing.jpg")).setup().get();
        View view = about(config);
        assertEquals(View.GONE, view.findViewById(IdResources.upgradeButton).getVisibility());
    }

    @Test
    public void theMemoryDebuggerOpensItsScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // openMemoryDebugger only starts an intent; Robolectric records it without launching, so
        // the test builds MemDebugActivity from that recorded intent.
        home.openMemoryDebugger();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MemDebugActivity.class.getName(), intent.getComponent().getClassName());

        MemDebugActivity debug = Robolectric.buildActivity(MemDebugActivity.class, intent).setup().get();
        // The screen's content is a single TextView reading Memory.
        View content = ((ViewGroup) debug.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Memory", ((TextView) content).getText().toString());
    }
}
