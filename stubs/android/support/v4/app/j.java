// Stand-in for the Android support library's fragment-hosting activity (shrunk name "j"),
// written from its callers. It hands out its fragment manager through e().
package android.support.v4.app;

import android.app.Activity;

public class j extends Activity {
    private p fragmentManager;

    public p e() {
        if (fragmentManager == null) {
            fragmentManager = new p(getFragmentManager());
        }
        return fragmentManager;
    }
}
