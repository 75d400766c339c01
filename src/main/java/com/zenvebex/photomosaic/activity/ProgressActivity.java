/*
 * Shows the progress of one mosaic job run by the shared MosaicGeneratorThread and ends with an OK
 * or cancelled result. onCreate attaches this activity as listener, starts the thread and queues
 * the job from the launching intent. The listener callbacks reach the UI through runOnUiThread,
 * wrapped in small Runnable classes that update the bar and text or finish the activity. onPause
 * pauses the job and detaches the listener; onResume reattaches, resumes and refreshes from a
 * snapshot, unless an error is pending, in which case only the error dialog is shown again. A
 * configuration change keeps the job alive: the retained marker stops onCreate from queuing it
 * again, and configChanging stops onDestroy from stopping the thread.
 */
package com.zenvebex.photomosaic.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvebex.photomosaic.AnimationIds;
import com.zenvebex.photomosaic.IdResources;
import com.zenvebex.photomosaic.LayoutRes;
import com.zenvebex.photomosaic.StringResources;
import com.zenvebex.photomosaic.b.MosaicSettings;
import com.zenvebex.photomosaic.c.ImageUtils;
import com.zenvebex.photomosaic.component.MosaicProgressBar;
import com.zenvebex.photomosaic.logo.MLogoView;
import com.zenvebex.photomosaic.processor.MosaicGeneratorThread;
import com.zenvebex.photomosaic.processor.MosaicListener;
import com.zenvebex.photomosaic.processor.MosaicTaskParams;
import com.zenvebex.photomosaic.processor.task.LoadResult;
import com.zenvebex.photomosaic.processor.task.ProgressInfo;
import com.zenvebex.photomosaic.processor.task.TaskSnapshot;
import com.zenvebex.photomosaic.processor.task.TaskStep;

public class ProgressActivity extends Activity implements View.OnClickListener, MosaicListener {
    private AlertDialog errorDialog;
    /**
     * Text of the error being reported; kept across pause and recreation until the dialog's OK
     * clears it, and while set the job is not resumed.
     */
    String displayedError;
    /**
     * Set by onRetainNonConfigurationInstance and cleared by onStop; onDestroy stops the generator
     * only while it is false.
     */
    private boolean configChanging;
    /**
     * Mirrors the cancel button's enabled state; onCancelButtonClick and onBackPressed check this
     * field rather than the view.
     */
    private boolean cancelEnabled;

    private void setViewEnabled(int viewId, boolean enabled) {
        findViewById(viewId).setEnabled(enabled);
    }

    private void showError(String message) {
        showErrorDialog(message, new CancelDialogListener(this));
    }

    /**
     * A visible earlier dialog is dismissed first; the new one cannot be cancelled by back or an
     * outside touch, so it closes through its OK button or onPause.
     */
    private void showErrorDialog(String message, DialogInterface.OnClickListener listener) {
        if (errorDialog != null
                && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        displayedError = message;
        errorDialog = new AlertDialog.Builder(this)
                .setTitle(getString(StringResources.error_dialog_title))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(
                        getString(StringResources.ok_button),
                        new ErrorDialogClickListener(this, listener))
                .create();
        errorDialog.show();
    }

    private void setCancelEnabled(boolean value) {
        cancelEnabled = value;
        findViewById(IdResources.cancelButton).setEnabled(cancelEnabled);
    }

    void updateProgress(ProgressInfo progress) {
        // A null snapshot means idle: progress 0, an empty message and no stage.
        final float value = progress == null ? 0f : progress.getProgress();
        final String message = progress == null ? "" : progress.getMessage();
        final TaskStep stage = progress == null ? null : progress.getStage();
        MosaicProgressBar bar = (MosaicProgressBar) findViewById(IdResources.progressBar);
        bar.setProgress(value);
        TextView text = (TextView) findViewById(IdResources.statusText);
        text.setText(message);
        // Cancelling is disabled only during the SAVE_MOSAIC stage; every other stage, including
        // none, enables it.
        setCancelEnabled(TaskStep.SAVE_MOSAIC != stage);
    }

    /**
     * On error, the dialog's OK finishes the activity as cancelled through CancelDialogListener;
     * on success the result file is opened and the activity ends with RESULT_OK.
     */
    void onTaskFinished(LoadResult result) {
        resetProgress();
        setKeepScreenOn(false);
        if (result.hasError()) {
            showError(getString(StringResources.error_mosaic_creation_failure,
                    result.getError().getMessage()));
        } else {
            ImageUtils.openImage(this, result.getFile());
            finishWithResultOk();
        }
    }

    private void setKeepScreenOn(boolean value) {
        final MosaicSettings settings = MosaicSettings.getInstance();
        // The keep-screen-on flag is changed only when the settings object reports enabled;
        // otherwise the window flag is left as it is.
        if (settings.isEnabled()) {
            if (value) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    private void refreshState() {
        // Reads the generator's current snapshot, since progress reported while the listener was
        // detached never reached this activity; only RUNNING and PAUSED show progress, and other
        // states reset the view.
        final TaskSnapshot snapshot = MosaicGeneratorThread.getInstance().getStatus();
        switch (snapshot.getState()) {
            case RUNNING:
            case PAUSED:
                setKeepScreenOn(true);
                updateProgress(snapshot.getInfo());
                break;
            default:
                setKeepScreenOn(false);
                resetProgress();
        }
    }

    private void resetProgress() {
        updateProgress(null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setupActionBar() {
        // The up arrow is enabled only from API level 11, where getActionBar exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void closeActivity() {
        resetProgress();
        setKeepScreenOn(false);
        finish();
        overridePendingTransition(AnimationIds.slide_in_left,
                AnimationIds.slide_out_right);
    }

    private void finishWithResultOk() {
        // The launching intent is returned as the result data for both outcomes.
        final Intent intent = getIntent();
        setResult(RESULT_OK, intent);
        closeActivity();
    }

    final void finishAsCancelled() {
        final Intent intent = getIntent();
        setResult(RESULT_CANCELED, intent);
        closeActivity();
    }

    final void returnCancelled() {
        finishAsCancelled();
    }

    /**
     * Each callback posts a Runnable instead of touching views, so the UI work runs on the UI
     * thread whichever thread reports.
     */
    @Override
    public void onCancelled() {
        runOnUiThread(new FinishActivityTask(this));
    }

    @Override
    public void onProgress(final ProgressInfo progress) {
        runOnUiThread(new ProgressUpdateTask(this, progress));
    }

    @Override
    public void onComplete(final LoadResult result) {
        runOnUiThread(new MosaicResultTask(this, result));
    }

    /**
     * Cancels the job only while cancel is enabled, as the cancel button does, so back cannot
     * cancel a save in progress.
     */
    @Override
    public void onBackPressed() {
        if (cancelEnabled) {
            MosaicGeneratorThread.getInstance().cancel();
        }
        onCancelButtonClick(null);
    }

    /**
     * Disables the button before cancelling so a second tap does nothing; the activity is not
     * finished here but through onCancelled or the error dialog.
     */
    public void onCancelButtonClick(View view) {
        if (cancelEnabled) {
            setViewEnabled(IdResources.cancelButton, false);
            MosaicGeneratorThread.getInstance().cancel();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == findViewById(IdResources.cancelButton)) {
            if (view.isEnabled()) {
                onCancelButtonClick(view);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_progress);
        View cancelButton = findViewById(IdResources.cancelButton);
        cancelButton.setOnClickListener(this);
        MLogoView previewView = (MLogoView) findViewById(IdResources.progressPreviewImage);
        previewView.setLogoAlpha(255);

        setupActionBar();
        // The listener is set before start and enqueue so that early callbacks reach this
        // activity. The launching intent must carry a MosaicTaskParams under "task_params".
        // Recreated for a configuration change, the job is already running and is not queued again.
        MosaicGeneratorThread.getInstance().setListener(this);
        MosaicGeneratorThread.getInstance().start();
        final Bundle extras = getIntent().getExtras();
        MosaicTaskParams params = (MosaicTaskParams) extras.getParcelable("task_params");
        if (getLastNonConfigurationInstance() == null) {
            MosaicGeneratorThread.getInstance().enqueue(params);
        }
    }

    @Override
    protected void onDestroy() {
        final View cancelButton = findViewById(IdResources.cancelButton);
        cancelButton.setOnClickListener(null);
        if (!configChanging) {
            MosaicGeneratorThread.getInstance().stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API level 5 the framework does not call onBackPressed, so the first, non-repeated
        // back key press is routed to it here.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR)
                && (keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow acts like the cancel button rather than navigating up.
            case android.R.id.home:
                onCancelButtonClick(null);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // While hidden, the job is paused and the listener detached; the error dialog is dismissed
        // but displayedError is kept, so onResume shows it again.
        MosaicGeneratorThread.getInstance().pause();
        MosaicGeneratorThread.getInstance().setListener(null);
        if (errorDialog != null
                && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        errorDialog = null;
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores a pending error so onResume shows its dialog instead of resuming the job.
        displayedError = savedInstanceState.getString("displayed_error");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (displayedError != null) {
            showError(displayedError);
        } else {
            MosaicGeneratorThread.getInstance().setListener(this);
            MosaicGeneratorThread.getInstance().resume();
            refreshState();
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // The returned value is a non-null marker that tells the new instance not to queue the job
        // again.
        configChanging = true;
        return Boolean.TRUE;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only a pending error is saved; progress is read back from the generator on resume.
        if (displayedError != null) {
            outState.putString("displayed_error", displayedError);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        configChanging = false;
        super.onStop();
    }
}
