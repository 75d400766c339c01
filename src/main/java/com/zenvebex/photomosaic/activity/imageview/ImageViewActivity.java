/*
 * Shows a single image whose file path arrives in a RequestViewImageEvent. The event is read from
 * the launching intent, replaced by onNewIntent, restored from saved state when the intent had
 * none, and saved again in onSaveInstanceState. Each onResume starts a LoadImageTask while the
 * busy view is up; the task either fills the image view and clears busy, or closes the activity.
 * Every close, including Back, plays the slide-out transition.
 */
package com.zenvebex.photomosaic.activity.imageview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.zenvebex.photomosaic.AnimationIds;
import com.zenvebex.photomosaic.IdResources;
import com.zenvebex.photomosaic.LayoutRes;

public class ImageViewActivity extends Activity {
    /**
     * Null until an event is read from the intent or saved state.
     */
    private RequestViewImageEvent requestEvent = null;

    private void readEventFromIntent() {
        if (getIntent() != null) {
            // The same key is used for the saved-instance Bundle below.
            requestEvent = getIntent().getParcelableExtra("RequestViewImageEvent");
        }
        // Without an event there is nothing to show, so the activity closes at once.
        if (requestEvent == null) {
            closeActivity();
        }
    }

    final void closeActivity() {
        finish();
        // overridePendingTransition takes effect when called right after finish().
        applySlideTransition();
    }

    private ImageView getImageView() {
        return (ImageView) findViewById(IdResources.touch_image_view);
    }

    private View getBusyView() {
        return findViewById(IdResources.busy_form);
    }

    private void loadImage(RequestViewImageEvent event) {
        // Busy is set first so the spinner shows until the task reports back.
        setBusy(true);
        // A new task each time, since an AsyncTask instance can run only once.
        new LoadImageTask(this).execute(event);
    }

    void setBusy(boolean busy) {
        // Exactly one of the image view and busy view is visible at a time.
        getImageView().setVisibility(!busy? View.VISIBLE: View.GONE);
        getBusyView().setVisibility(busy? View.VISIBLE: View.GONE);
    }

    protected void applySlideTransition(){
        this.overridePendingTransition(AnimationIds.slide_in_left,
                AnimationIds.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        applySlideTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_image_view);
        readEventFromIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() would still return the first intent.
        setIntent(intent);
        readEventFromIntent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                NavUtils.navigateUpFromSameTask(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // An event from the intent wins over the saved one.
        if (requestEvent == null) {
            requestEvent = savedInstanceState.getParcelable("RequestViewImageEvent");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the activity decodes the image again.
        if (requestEvent != null) {
            loadImage(requestEvent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (requestEvent != null) {
            outState.putParcelable("RequestViewImageEvent", requestEvent);
        }
    }
}
