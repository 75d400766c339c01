/*
 * Gives subclasses an options menu with an about action, plus an about dialog and an error dialog
 * that survive pauses and recreation. onPause dismisses any visible dialog, records that it was up
 * and drops the reference. The instance-state methods carry those flags and the last error text.
 * onResume then builds and shows the dialogs again. Small listener classes in this package handle
 * the dialog buttons through the package-private dialog fields.
 */
package com.zenvebex.photomosaic.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvebex.photomosaic.IdResources;
import com.zenvebex.photomosaic.LayoutRes;
import com.zenvebex.photomosaic.StringResources;
import com.zenvebex.photomosaic.app.MosaicApplication;

/**
 * Base activity class containing shared dialog code and menu etc.
 */
public abstract class BaseDialogActivity extends AppCompatActivity {
    /**
     * Filled by onPause or onRestoreInstanceState and read by onResume; lastError outlives the
     * dismissed dialog and is the text shown again.
     */
    private boolean aboutDialogShown;
    private boolean errorDialogShown;
    private String lastError;
    /**
     * Package-private so the button listeners can reach them; both are null after onPause.
     */
    Dialog errorDialog;
    Dialog aboutDialog;

    private void showAboutDialog() {
        // onPause nulls the cached dialog, so after a pause the layout is inflated and wired
        // again.
        if (aboutDialog != null) {
            /*
             * About dialog instance stored, it is shown again if hidden.
             */
            if (!aboutDialog.isShowing()) {
                aboutDialog.show();
            }
        } else {
            /*
             * About dialog is created from scratch including its layout.
             */
            final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(LayoutRes.about_dialog, null);
            final TextView version = (TextView) view.findViewById(IdResources.version_text);
            version.setText(MosaicApplication.getInstance().getVersionName());
            final TextView text = (TextView) view.findViewById(IdResources.scrollingText);
            text.setText(Html.fromHtml(getString(StringResources.about_dialog_html)));
            Linkify.addLinks(text, Linkify.WEB_URLS);

            Button closeButton = (Button) view.findViewById(IdResources.closeButton);
            closeButton.setOnClickListener(new DismissAboutDialogListener(this));
            final Button upgradeButton = (Button) view.findViewById(IdResources.upgradeButton);
            // The layout may lack the upgrade button; when present it is shown and wired only in
            // the free edition.
            if (upgradeButton != null) {
                if (MosaicApplication.isFreeEdition()) {
                    upgradeButton.setVisibility(View.VISIBLE);
                    upgradeButton.setOnClickListener(new UpgradeClickListener(this));
                } else {
                    upgradeButton.setVisibility(View.GONE);
                }
            }
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            aboutDialog = builder.create();

            aboutDialog.show();
        }
    }

    /**
     * Tries the store app's market URI first; when no activity handles it, startActivity throws
     * ActivityNotFoundException and the same listing opens as a web page.
     */
    void openMarketPage() {
        try {
            final Intent marketIntent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=YOUR_APP_ID"));
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            final Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=YOUR_APP_ID"));
            startActivity(intent);
        }
    }

    protected void setViewEnabled(int viewId, boolean enabled) {
        final View view = findViewById(viewId);
        view.setEnabled(enabled);
    }

    /**
     * Any earlier error dialog is dismissed and replaced, so at most one is open; the text goes to
     * lastError so onResume can show it again.
     */
    protected void showErrorDialog(final String message) {
        if (errorDialog != null) {
            if (errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
            errorDialog = null;
        }

        lastError = message;
        final AlertDialog.Builder builder = new AlertDialog.Builder(BaseDialogActivity.this);
        builder.setMessage(message);
        builder.setNeutralButton(
                getString(StringResources.ok_button),
                new DismissErrorDialogListener(this));
        errorDialog = builder.create();
        errorDialog.show();
    }

    protected void openMemoryDebugger() {
        final Context appContext = MosaicApplication.getAppContext();
        final Intent intent = new Intent(appContext, MemDebugActivity.class);
        startActivityForResult(intent, 666);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // True for the two items handled here; any other item gets the superclass result.
        boolean processed = true;
        int itemId = item.getItemId();
        if (itemId == IdResources.aboutMenuItem) {
            showAboutDialog();
        } else if (itemId == IdResources.debugMemoryItem) {
            openMemoryDebugger();
        } else {
            processed = super.onOptionsItemSelected(item);
        }
        return processed;
    }

    @Override
    protected void onPause() {
        // Each flag is reset first and set only if its dialog is visible now, so a dialog already
        // closed by its button is not restored.
        aboutDialogShown = false;
        if (aboutDialog != null) {
            if (aboutDialog.isShowing()) {
                aboutDialog.dismiss();
                aboutDialogShown = true;
            }
            aboutDialog = null;
        }
        errorDialogShown = false;
        if (errorDialog != null) {
            if (errorDialog.isShowing()) {
                errorDialog.dismiss();
                errorDialogShown = true;
            }
            errorDialog = null;
        }
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The memory debug item is hidden and disabled on every menu preparation; it must exist in
        // the menu, as findItem's result is used unchecked.
        final MenuItem debugMenuItem = menu.findItem(IdResources.debugMemoryItem);
        debugMenuItem.setVisible(false);
        debugMenuItem.setEnabled(false);

        return true;
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Missing keys give false and null, so an absent last_error leaves no error to re-show.
        aboutDialogShown = savedInstanceState.getBoolean("about_dialog");
        errorDialogShown = savedInstanceState.getBoolean("error_dialog");
        lastError = savedInstanceState.getString("last_error");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (aboutDialogShown) {
            showAboutDialog();
        }
        // The error dialog returns only if it was visible at the pause and its text is known.
        if (errorDialogShown && lastError != null) {
            showErrorDialog(lastError);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Persists the flags onPause recorded; last_error is written only when a message exists.
        outState.putBoolean("about_dialog", aboutDialogShown);
        outState.putBoolean("error_dialog", errorDialogShown);
        if (lastError != null) {
            outState.putString("last_error", lastError);
        }

        super.onSaveInstanceState(outState);
    }
}
