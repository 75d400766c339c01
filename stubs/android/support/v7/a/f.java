// Stand-in for the Android support library's action-bar activity (shrunk name "f"), written from
// its callers.
package android.support.v7.a;

import android.support.v4.app.j;
import android.support.v4.app.p;

public class f extends j {

    public p getSupportFragmentManager() {
        return e();
    }

    /**
     * Asked for when the activity is recreated for a configuration change.
     */
    public Object onRetainState() {
        return null;
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return onRetainState();
    }
}
