// Stand-in for the Android support library's fragment pager adapter (shrunk name "w"), written
// from its callers: a(int) gives the page fragment, b() the page count.
package android.support.v4.app;

public abstract class w {
    final p fragmentManager;

    public w(p fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment a(int position);

    public abstract int b();

    /** Shows the page at the position in the container view with the given id. */
    public void showPage(int containerId, int position) {
        fragmentManager.show(containerId, a(position));
    }
}
