// Stand-in for the Android support library's Fragment with its shrunk method names, written from
// its callers, on top of the framework fragment.
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;

public class Fragment extends android.app.Fragment {

    /** Runs at create. */
    public void d(Bundle savedInstanceState) {
    }

    /** Runs when the activity is created. */
    public void e(Bundle savedInstanceState) {
    }

    /** Runs at destroy. */
    public void n() {
    }

    public void b(Bundle args) {
        setArguments(args);
    }

    public Bundle b() {
        return getArguments();
    }

    public Activity c() {
        return getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        e(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        n();
        super.onDestroy();
    }
}
