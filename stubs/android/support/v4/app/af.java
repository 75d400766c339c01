// Stand-in for the Android support library's up navigation helper (shrunk name "af"), written
// from its callers.
package android.support.v4.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

public class af {
    /**
     * Goes to the parent activity that the manifest names for this one, or just closes it.
     */
    public static void a(Activity activity) {
        try {
            final String parent = activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), 0).parentActivityName;
            if (parent != null) {
                final Intent up = new Intent().setComponent(new ComponentName(activity, parent));
                up.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(up);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // No manifest entry: only close.
        }
        activity.finish();
    }
}
