/*
 * Plain activity that only shows the memory debug layout; BaseDialogActivity starts it from its
 * memory debugger menu action.
 */
package com.zenvebex.photomosaic.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zenvebex.photomosaic.LayoutRes;

public class MemDebugActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_mem_debug);
    }
}
