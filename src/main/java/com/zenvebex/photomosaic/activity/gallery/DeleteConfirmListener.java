/*
 * Dialog click handler that passes the selected paths, captured when the dialog was built, to
 * HomeActivity.deleteFiles; which button was clicked is ignored.
 */
package com.zenvebex.photomosaic.activity.gallery;

import android.content.DialogInterface;

import java.util.Set;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final HomeActivity activity;
    private final Set selectedPaths;

    DeleteConfirmListener(HomeActivity activity, Set selectedPaths)
    {
        this.activity = activity;
        this.selectedPaths = selectedPaths;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.deleteFiles(selectedPaths);
    }
}
