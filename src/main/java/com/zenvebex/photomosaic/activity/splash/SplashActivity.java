/*
 * Splash screen that gates entry to HomeActivity. UI actions requested through the listener
 * methods (spinner, license dialog, opening home) run only once ready is true, which onComplete
 * sets; before that they are recorded in the pending flags and replayed by release(). In the free
 * edition homePending starts true, so home opens as soon as ready is set; otherwise onStart builds
 * licenseChecker and startLicenseCheck hands it licenseHandler. onStop drops both again, so each
 * start builds them anew.
 */
package com.zenvebex.photomosaic.activity.splash;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenvebex.photomosaic.IdResources;
import com.zenvebex.photomosaic.LayoutRes;
import com.zenvebex.photomosaic.StringResources;
import com.zenvebex.photomosaic.activity.gallery.HomeActivity;
import com.zenvebex.photomosaic.app.MosaicApplication;
import com.zenvebex.photomosaic.app.ServiceRegistry;
import com.zenvebex.tronfont.SplashListener;
import com.zenvebex.tronfont.d.SystemUiHider;

public class SplashActivity extends Activity implements SplashView, SplashListener {
	/**
	 * Created only when the splash layout is shown, hence the null check in hideSystemUi.
	 */
	SystemUiHider systemUiHider;

    /**
     * Stays false until onComplete; while false, requested actions are only recorded below.
     */
    private boolean ready = false;
	/**
	 * Opens home at the next release once ready; showRetry and startLicenseCheck clear it.
	 */
	private boolean homePending = false;
	private boolean progressPending = false;
	/**
	 * A dialog request that arrived before ready; dialogRetry keeps which variant was asked for.
	 */
	private boolean dialogPending = false;
	private boolean dialogRetry = false;

    private LicenseCallback licenseHandler;

    private com.a.a.a.a.i licenseChecker;

    /**
     * Last dialog built by createDialog, kept so onDestroy can dismiss it.
     */
    private Dialog dialog;

    // Maps the license checker's error codes to messages
    static String getLicenseErrorMessage(int errorCode) {
        final String result;

        // Codes 1 to 6 have fixed texts, for example 5 gives "Error: Invalid public key"; any
        // other code gives "Unknown".
        switch (errorCode) {
            case 1:
                result = "Error: Invalid package name";
                break;
            case 2:
                result = "Error: Non-matching UID";
                break;
            case 3:
                result = "Error: Not market managed";
                break;
            case 4:
                result = "Error: check in progress";
                break;
            case 5:
                result = "Error: Invalid public key";
                break;
            case 6:
                result = "Error: Missing permission";
                break;
            default:
                result = "Unknown";
                break;
        }

        return result;
    }

    /**
     * Bound to the looper of the thread that constructs the activity.
     */
    Handler handler = new Handler();
	/**
	 * The runnable scheduleHide posts and removes.
	 */
	Runnable hideRunnable = new StartRunnable(this);
    View.OnTouchListener touchListener = new TouchListener(this);

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // A new instance starts with no deferred spinner or dialog.
        progressPending = false;
        dialogPending = false;
        dialogRetry = false;

        if (!MosaicApplication.isFreeEdition()) {
            homePending = false;
            // Window features must be requested before content is set, so the progress feature
            // needed by setProgressBarIndeterminateVisibility is asked for first.
            requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        } else {
            // No license check in this edition, so opening home is queued from the start.
            homePending = true;
        }

        if (MosaicApplication.isInitialized()) {
            // Already initialized: the splash layout is skipped and ready is set at once; in the
            // free edition this opens home and finishes the activity here.
            onComplete();
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(LayoutRes.activity_splash);

            final View controlsView = findViewById(IdResources.fullscreen_content);
            systemUiHider = SystemUiHider.create(this, controlsView, 6);
            systemUiHider.setup();
            systemUiHider.setListener(new HomeListener(this));
            controlsView.setOnClickListener(new ClickListener(this));

            setKeepScreenOn(true);

            release();
        }
	}

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// onCreate may already have finished the activity through startHomeActivity, in which case
		// the hide is skipped.
		super.onPostCreate(savedInstanceState);

        // Hide the system UI once the activity has been created
        if (!isFinishing()) {
		    hideSystemUi();
        }
	}

	@Override
	protected void onResume() {
		super.onResume();

		final SplashCanvas splashCanvas = getSplashCanvas();
		if (splashCanvas != null) {
			// Pairs with recycle() in onStop.
			splashCanvas.tryLayout();
			// onStop clears it, so a splash shown again keeps the screen on again.
			setKeepScreenOn(true);
		}
	}

    @Override
    public void onStart() {
        super.onStart();

        if (!MosaicApplication.isFreeEdition()) {
            homePending = false;
            // ANDROID_ID is passed to one of the objects built below.
            final String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            licenseHandler = new LicenseCallback(this);

            final MosaicApplication application = (MosaicApplication) ServiceRegistry.getInstance().get(MosaicApplication.class.getName());
            final byte[] key = application.getPublicKeyBytes();
            final String bucketName = application.getProductId();
            // Without both the key and the product id nothing is built, and showRetry(false) asks
            // for the non-retry dialog.
            if (key != null && bucketName != null) {
                licenseChecker = new com.a.a.a.a.i(MosaicApplication.getAppContext(),
                        new com.a.a.a.a.t(
                                MosaicApplication.getAppContext(),
                                new com.a.a.a.a.a_2(key, getPackageName(), deviceId)
                        ),
                        bucketName
                );
                startLicenseCheck();
            } else {
                showRetry(false);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (licenseHandler != null) {
            licenseHandler.detach();
            licenseHandler = null;
        }
        if (licenseChecker != null) {
            licenseChecker.a();
            licenseChecker = null;
        }

        // Keep-screen-on is released while stopped; onResume sets it again.
        setKeepScreenOn(false);

        final SplashCanvas splashCanvas = getSplashCanvas();
        if (splashCanvas != null) {
            splashCanvas.recycle();
        }
    }

    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
            final SplashCanvas splashCanvas = getSplashCanvas();
            if (splashCanvas != null) {
                // Registered again on each focus gain, so the canvas calls back into this
                // activity.
                splashCanvas.setListener(this);
            }
		}
	}

    /**
     * Removing first keeps at most one StartRunnable pending.
     */
    void scheduleHide(int delayMillis) {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, delayMillis);
    }

    private SplashCanvas getSplashCanvas() {
        return (SplashCanvas) findViewById(IdResources.anim_view);
    }

    final void hideSystemUi() {
        if (systemUiHider != null) {
            systemUiHider.hide();
        }
    }

    final void startLicenseCheck() {
        // Clearing these drops any dialog or home opening left over from an earlier attempt, so a
        // retry starts clean.
        homePending = false;
        dialogPending = false;
        dialogRetry = false;
        setSpinnerVisible(true);
        // licenseHandler was built in onStart before this call.
        licenseChecker.a(licenseHandler);
    }

    private void setKeepScreenOn(boolean keep) {
        if (keep) {
            // Passing the flag as both value and mask sets only that bit.
            getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            );
        } else {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            );
        }
    }

    private void startHomeActivity() {
        // A later onCreate then takes the initialized path and skips the splash.
        MosaicApplication.markInitialized();

        final Intent startIntent = new Intent(this, HomeActivity.class);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startIntent);
        // Finishing keeps Back from returning to the splash.
        finish();
    }

    private void showLicenseDialog(boolean retry) {
        // Example: before ready, showRetry(true) stores dialogPending true and dialogRetry true;
        // onComplete later calls release, which shows the retry dialog.
        if (ready) {
            dialogPending = false;
            dialogRetry = false;
            createDialog(retry).show();
        } else {
            dialogPending = true;
            dialogRetry = retry;
        }
    }

    @Override
    public void release() {
        // Order is spinner, dialog, then home, and none run until ready.
        if (ready) {
            if (progressPending) {
                setSpinnerVisible(true);
            }
            if (dialogPending) {
                showLicenseDialog(dialogRetry);
            }
            if (homePending) {
                startHomeActivity();
            }
        }
    }

    @Override
    public void showContent(boolean finish) {
        // Only records the request; the next release acts on it.
        homePending = finish;
    }

    @Override
    public void onComplete() {
        // ready is set before release so the recorded actions actually run.
        ready = true;
        release();
    }

    @Override
    public void setSpinnerVisible(boolean visible) {
        if (visible) {
            if (ready) {
                progressPending = false;
                setProgressBarIndeterminateVisibility(true);
            } else {
                // Deferred; release shows it once ready.
                progressPending = true;
            }
        } else {
            progressPending = false;
            // Hiding does not wait for ready, and it also cancels any deferred show.
            setProgressBarIndeterminateVisibility(false);
        }
    }

    @Override
    public void showRetry(boolean retry) {
        // Clearing this first stops release from opening home while the dialog is pending or
        // shown.
        homePending = false;
        showLicenseDialog(retry);
        release();
    }

    protected Dialog createDialog(boolean showRetry) {
        // showRetry chooses the body text, and it chooses between the retry and buy buttons; the
        // quit button goes to FinishDialogListener.
        final Dialog newDialog = new AlertDialog.Builder(this)
            .setTitle(StringResources.unlicensed_dialog_title)
            .setMessage(showRetry? StringResources.unlicensed_dialog_retry_body: StringResources.unlicensed_dialog_body)
            .setPositiveButton(showRetry? StringResources.retry_button: StringResources.buy_button, new DialogPositiveListener(this, showRetry))
            .setNegativeButton(StringResources.quit_button, new FinishDialogListener(this))
            .create();
        // Stored so onDestroy can dismiss it; a later call replaces the reference.
        return (dialog = newDialog);
    }
}
