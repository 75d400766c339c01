package com.zenvebex.photomosaic.activity.configure;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvebex.photomosaic.AnimationIds;
import com.zenvebex.photomosaic.IdResources;
import com.zenvebex.photomosaic.LayoutRes;
import com.zenvebex.photomosaic.MenuResources;
import com.zenvebex.photomosaic.StringResources;
import com.zenvebex.photomosaic.activity.BaseDialogActivity;
import com.zenvebex.photomosaic.app.MosaicApplication;
import com.zenvebex.photomosaic.b.ScaleCalculator;
import com.zenvebex.photomosaic.c.ImageSize;
import com.zenvebex.photomosaic.intent.StartRenderIntent;
import com.zenvebex.photomosaic.processor.MosaicGeneratorThread;
import com.zenvebex.photomosaic.processor.MosaicTaskParams;
import com.zenvebex.photomosaic.processor.task.TaskSnapshot;

import java.io.File;

/**
 * This activity prepares the mosaic generator, and then launches the render activity to display
 * the mosaic as it's being created.
 */
public class ConfigureMosaicActivity extends BaseDialogActivity implements View.OnClickListener, ImageLoadCallback,
        ImageLoadListener {

    /**
     * Set by onRetainCustomNonConfigurationInstance and cleared in onStop; onDestroy stops the mosaic generator only while
     * this is false.
     */
    private boolean retained;
    private Uri selectedUri;
    private File selectedFile;
    private ImageLoadTask imageLoadTask;
    private ImageDecodeTask imageFileTask;

    /**
     * Owned here: when replaced, its bitmap is recycled and the result released in
     * setPreviewResult.
     */
    private DecodedImage previewResult;
    /**
     * Uri waiting for a usable preview size; loadImage stores it here and onWindowFocusChanged
     * retries it.
     */
    private Uri pendingUri = null;

    /**
     * A null Uri disables the start button and finishes the activity as cancelled, so every failed
     * or missing load closes this screen.
     */
    private void setSelectedImage(Uri uri) {
        selectedUri = uri;
        setViewEnabled(IdResources.startButton, uri != null);
        if (uri != null) {
            // Load the image in background, and display it in the progress indicator.
            loadImage(uri);
        } else {
            // Without an image selected, finish this activity immediately.
            finishWithCancel();
        }
    }

    /**
     * Clamps to 0..max, e.g. progress 200 with delta +1 stays 200. setProgress fires
     * BrightnessSeekListener, which refreshes the label and preview.
     */
    void adjustBrightness(int delta) {
        // Modify the progress by the desired amount, confining it to the allowed range.
        SeekBar brightnessBar = (SeekBar) findViewById(IdResources.brightnessBar);
        int currentProgress = brightnessBar.getProgress();
        int newProgress = Math.min(Math.max(0, currentProgress + delta), brightnessBar.getMax());

        // Update the progress bar.
        if (newProgress != currentProgress) {
            brightnessBar.setProgress(newProgress);
        }
    }

    /**
     * Both outstanding tasks are cancelled first, so a slower earlier load can't deliver over a
     * newer one. A null Uri clears the preview instead.
     */
    private void loadImage(Uri uri) {
        pendingUri = null;

        // Cancel any outstanding request.
        if (imageLoadTask != null) {
            imageLoadTask.cancel(true);
            imageLoadTask = null;
        }
        if (imageFileTask != null) {
            imageFileTask.cancel(true);
            imageFileTask = null;
        }

        if (uri != null) {
            ImageSize size = defaultSize();

            if (size.width == 0 || size.height == 0) {
                // Without a usable size, remember the image and load it once the window gains focus.
                pendingUri = uri;
            } else {
                // Start loading the desired size.
                imageLoadTask = new ImageLoadTask(this);
                setPreviewBusy(true);
                imageLoadTask.execute(new Uri[]{uri});
            }
        } else {
            // Clear the view.
            setPreviewResult(null);
        }
    }

    private void setPreviewBusy(boolean busy) {
        getPreviewView().setBusy(busy);
    }

    /**
     * Same clamp as adjustBrightness, on the size bar, so the tile count stays within 50..300.
     */
    void adjustSize(int delta) {
        // Modify the progress by the desired amount, confining it to the allowed range.
        SeekBar sizeBar = (SeekBar) findViewById(IdResources.sizeBar);
        int currentProgress = sizeBar.getProgress();
        int newProgress = Math.min(Math.max(0, currentProgress + delta), sizeBar.getMax());

        // Update the progress bar.
        if (newProgress != currentProgress) {
            sizeBar.setProgress(newProgress);
        }
    }

    private void updateStartButton(boolean enabled) {
        setViewEnabled(IdResources.startButton, enabled && selectedUri != null);
    }

    /**
     * Takes a tile count; the bar stores it offset by 50, e.g. 300 tiles is progress 250, the
     * bar's maximum.
     */
    private void setSizeProgress(int newValue) {
        SeekBar sizeBar = (SeekBar) findViewById(IdResources.sizeBar);
        sizeBar.setProgress(newValue - 50);
        updateSizeLabel(newValue - 50);
    }

    /**
     * Takes raw bar progress; the tile count is progress + 50.
     */
    final void updateSizeLabel(int progress) {
        TextView sizeValueLabel = (TextView) findViewById(IdResources.sizeValueLabel);
        int tileCount = progress + 50;
        ImageSize sz = computeOutputSize(tileCount);
        sizeValueLabel.setText(getString(StringResources.mosaic_output_dimension_preview, sz.width, sz.height));

        // Update the preview to show how many tiles will be rendered.
        getPreviewView().setTileCount(tileCount);
    }

    /**
     * Falls back to a square tileCount x tileCount when no image is decoded or its size is
     * unknown.
     */
    private ImageSize computeOutputSize(int tileCount) {
        ImageSize result;

        // No image yet?
        if (previewResult == null) {
            result = new ImageSize(tileCount, tileCount);
        } else {
            ImageSize src = getPreviewView().getUnscaledImageSize();

            if (src.width < 1 || src.height < 1) {
                result = new ImageSize(tileCount, tileCount);
            } else {
                result = ScaleCalculator.computeScaledSize(tileCount, src.width, src.height);
            }
        }

        return result;
    }

    /**
     * Progress 0..200 maps to -100%..+100%, e.g. 100 shows "+0%" and 75 shows "-25%". The preview
     * receives the raw progress, which it divides by 100.
     */
    final void updateBrightnessLabel(int progress) {
        // Update the preview image to show the new brightness level.
        ImagePreviewView imagePreviewView = (ImagePreviewView) findViewById(IdResources.inputPreviewImage);
        imagePreviewView.setBrightness(progress);

        // Update the label with the new brightness percentage.
        TextView percentLabel = (TextView) findViewById(IdResources.brightnessPercentLabel);
        int brightnessPercentValue = (progress - 100);
        String brightnessPercent =
                ((brightnessPercentValue >= 0) ? "+" : "") + brightnessPercentValue + "%";
        percentLabel.setText(brightnessPercent);
    }

    private void refreshSizeLabel() {
        SeekBar sizeBar = (SeekBar) findViewById(IdResources.sizeBar);
        updateSizeLabel(sizeBar.getProgress());
    }

    /**
     * Inverse of setSizeProgress: progress 0..250 gives 50..300 tiles.
     */
    private int getTileCount() {
        SeekBar sizeBar = (SeekBar) findViewById(IdResources.sizeBar);
        return sizeBar.getProgress() + 50;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void enableHomeButton() {
        // The "home" button is available on 3.0 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * A missing "image_path" extra yields a null Uri, which finishes the activity.
     */
    private void loadImageFromIntent() {
        String selectedUriText = null;
        Intent intent = getIntent();
        if (intent != null) {
            selectedUriText = intent.getStringExtra("image_path");
        }
        Uri selectedUri = (selectedUriText != null) ? Uri.parse(selectedUriText) : null;

        setSelectedImage(selectedUri);
    }

    /**
     * Cancels both load tasks and clears the preview, recycling its bitmap.
     */
    private void cancelLoad() {
        loadImage(null);
    }

    /**
     * A new mosaic can't be started while the generator is running or paused.
     */
    private void refreshStartButton() {
        TaskSnapshot status = MosaicGeneratorThread.getInstance().getStatus();

        switch (status.getState()) {
            case RUNNING:
            case PAUSED:
                updateStartButton(false);
                break;
            default:
                updateStartButton(true);
        }
    }

    /**
     * The incoming intent is handed back as the result data.
     */
    private void finishWithCancel() {
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    /**
     * 300 x 300, the same as the maximum tile count and the preview's render bitmap.
     */
    private ImageSize defaultSize() {
        int sz = 300;

        return new ImageSize(sz, sz);
    }

    private ImagePreviewView getPreviewView() {
        return (ImagePreviewView) findViewById(IdResources.inputPreviewImage);
    }

    /**
     * Clears a field only when it still holds this task, so a superseded task finishing can't drop
     * the reference to its replacement.
     */
    public void onTaskFinished(AsyncTask taskDone) {
        if (taskDone == imageFileTask) {
            imageFileTask = null;
        } else if (taskDone == imageLoadTask) {
            imageLoadTask = null;
        }
    }

    /**
     * Ends with setSelectedImage(null), which finishes the activity after the toast.
     */
    @Override
    public void onImageLoadFailed(ImageLoadTask task) {
        setPreviewBusy(false);
        selectedFile = null;

        Toast.makeText(
                ConfigureMosaicActivity.this,
                getString(StringResources.error_load_image_failure_message),
                Toast.LENGTH_SHORT).show();
        onTaskFinished(task);
        setPreviewResult(null);
        setSelectedImage(null);
    }

    /**
     * A decode failure takes the same path as a failed Uri lookup.
     */
    @Override
    public void onLoadFailed(ImageDecodeTask task) {
        setPreviewBusy(false);
        selectedFile = null;

        Toast.makeText(
                ConfigureMosaicActivity.this,
                getString(StringResources.error_load_image_failure_message),
                Toast.LENGTH_SHORT).show();
        onTaskFinished(task);
        setPreviewResult(null);
        setSelectedImage(null);
    }

    /**
     * The view gets the new bitmap before the old one is recycled, so it never holds a recycled
     * bitmap. The label is refreshed last because the output size depends on the new image's
     * dimensions.
     */
    public void setPreviewResult(DecodedImage newResult) {
        // Show the new Bitmap in the preview.
        getPreviewView().setBitmap(newResult != null ? newResult.getBitmap() : null);

        // Release the previous Bitmap result.
        if (previewResult != null && previewResult.getBitmap() != null) {
            previewResult.getBitmap().recycle();
            previewResult.release();
        }

        previewResult = newResult;

        // Update the mosaic size based on the input image size.
        refreshSizeLabel();
    }

    @Override
    public void onLoadSucceeded(DecodedImage result, ImageDecodeTask task) {
        setPreviewBusy(false);
        setPreviewResult(result);
        onTaskFinished(task);
    }

    /**
     * Second stage: the resolved file is decoded at defaultSize() for the preview. A decode still
     * in flight is cancelled first.
     */
    @Override
    public void onImageLoaded(File result, ImageLoadTask task) {
        ImageSize sz = defaultSize();
        selectedFile = result;

        // Cancel any outstanding request.
        if (imageFileTask != null) {
            imageFileTask.cancel(true);
            imageFileTask = null;
        }

        // Stored the load task in case we cancel it.
        imageFileTask = new ImageDecodeTask(this, sz);
        imageFileTask.execute(new File[]{result});
    }

    /**
     * Marks this instance as retained so onDestroy leaves the generator running.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        retained = true;
        return Boolean.TRUE;
    }

    public int getBrightnessLevel() {
        SeekBar brightnessBar = (SeekBar) findViewById(IdResources.brightnessBar);
        return brightnessBar.getProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // 1000 is the request code used when starting the render activity.
            case 1000:
                // Returning from the render activity; reload the selected image.
                loadImageFromIntent();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(AnimationIds.slide_in_left, AnimationIds.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        // Only respond to the button if the button is enabled.
        if (view == findViewById(IdResources.startButton) && view.isEnabled()) {
            onGenerateMosaicButtonClick(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MosaicApplication.enableProfiling();
        setContentView(LayoutRes.activity_mosaic_config);
        // Stays busy until onLoadSucceeded or a load failure clears it.
        setPreviewBusy(true);

        // Configure the brightness slider and tie up the handlers.
        SeekBar brightnessBar = (SeekBar) findViewById(IdResources.brightnessBar);
        // Range 0..200 with 100 as the neutral midpoint, matching the preview's default
        // brightness.
        brightnessBar.setMax(200);
        brightnessBar.setProgress(100);
        brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        updateBrightnessLabel(100);

        // Configure the brightness decrement/increment buttons.
        ImageView lowBrightness = (ImageView) findViewById(IdResources.low_brightness);
        lowBrightness.setOnClickListener(new BrightnessDecrementListener(this));
        ImageView highBrightness = (ImageView) findViewById(IdResources.high_brightness);
        highBrightness.setOnClickListener(new BrightnessIncrementListener(this));

        // Configure the size slider and tie up the handlers.
        SeekBar sizeBar = (SeekBar) findViewById(IdResources.sizeBar);
        // Progress 0..250, i.e. 50..300 tiles after the +50 offset.
        sizeBar.setMax(250);
        sizeBar.setOnSeekBarChangeListener(new SizeSeekListener(this));

        // Configure the decrement/increment buttons.
        ImageView lores = (ImageView) findViewById(IdResources.lores);
        lores.setOnClickListener(new SizeDecrementListener(this));
        ImageView hires = (ImageView) findViewById(IdResources.hires);
        hires.setOnClickListener(new SizeIncrementListener(this));

        enableHomeButton();

        // Set the default size.
        setSizeProgress(300);

        findViewById(IdResources.startButton).setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuResources.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        findViewById(IdResources.startButton).setOnClickListener(null);

        // If we are being destroyed, then stop any mosaic generation.
        if (!retained) {
            MosaicGeneratorThread.getInstance().stop();
        }

        super.onDestroy();
    }

    /**
     * Requires a resolved file. getBitmapForRender recycles the preview's bitmaps and hands over a
     * brightness-filtered copy, so the preview stays empty until the image is reloaded.
     */
    public void onGenerateMosaicButtonClick(View view) {
        // Don't do anything unless the file is selected.
        if (selectedFile != null) {
            // Store a copy of the image in the application, since we don't have a place to put a gig-o-bitmap in an intent.
            MosaicApplication.setCachedBitmap(getPreviewView().getBitmapForRender());

            // Launch the mosaic activity.
            MosaicTaskParams params = new MosaicTaskParams(getTileCount(), getBrightnessLevel(), selectedFile);
            Intent intent = new StartRenderIntent(this, params);

            // Request code 1000 is matched in onActivityResult.
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finishWithCancel();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The preview cleared here is rebuilt in onResume, which reloads from the intent.
     */
    @Override
    protected void onPause() {
        // Stop loading images, since the render UI is going to take over.
        cancelLoad();

        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        String selectedImagePath = savedInstanceState.getString("selected_image_path");
        if (selectedImagePath != null) {
            // Only the field is restored; the image itself is reloaded from the intent in
            // onResume.
            selectedUri = Uri.parse(selectedImagePath);
        }

        // Stored as a tile count, not bar progress; 300 and 100 are the same defaults onCreate
        // uses.
        int tileCount = savedInstanceState.getInt("mosaic_size", 300);
        setSizeProgress(tileCount);

        SeekBar brightnessBar = (SeekBar) findViewById(IdResources.brightnessBar);
        int brightness = savedInstanceState.getInt("brightness_level", 100);
        brightnessBar.setProgress(brightness);
        updateBrightnessLabel(brightness);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Update the button state.
        refreshStartButton();

        // Load the image passed in the intent.
        loadImageFromIntent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (selectedUri != null) {
            outState.putString("selected_image_path", selectedUri.toString());
        }
        // Saves the tile count (progress + 50), which setSizeProgress converts back on restore.
        outState.putInt("mosaic_size",
                getTileCount());
        SeekBar brightnessBar = (SeekBar) findViewById(IdResources.brightnessBar);
        outState.putInt("brightness_level", brightnessBar.getProgress());

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        // Cleared on every stop, so the generator survives onDestroy only if
        // onRetainCustomNonConfigurationInstance runs
        // after this point.
        retained = false;
        // Releases the preview bitmap while the activity isn't visible.
        setPreviewResult(null);
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Loads only a Uri that loadImage deferred for lack of a size.
            if (pendingUri != null) {
                loadImage(pendingUri);
            }
        }
    }
}
