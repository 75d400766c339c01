// Stand-in for the Android support library's fragment manager (shrunk name "p"), written from its
// callers. It does its work through the framework's fragment manager of the activity.
package android.support.v4.app;

import android.app.FragmentManager;

public class p {
    private final FragmentManager manager;

    public p(FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * Shows the fragment in the container view with the given id, in place of the one there.
     */
    void show(int containerId, Fragment fragment) {
        manager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
