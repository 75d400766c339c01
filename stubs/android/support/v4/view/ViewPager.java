// Stand-in for the Android support library's ViewPager, written from its callers: it shows the
// page fragment of its adapter at the current item.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.w;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private w adapter;
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(w adapter) {
        this.adapter = adapter;
        currentItem = 0;
        showCurrent();
    }

    public void setCurrentItem(int item) {
        if (adapter != null && item >= 0 && item < adapter.b() && item != currentItem) {
            currentItem = item;
            showCurrent();
        }
    }

    /** One page shows at a time, so there is no margin between pages to draw. */
    public void setPageMargin(int margin) {
    }

    /** One page shows at a time, so no page is kept off screen. */
    public void setOffscreenPageLimit(int limit) {
    }

    private void showCurrent() {
        if (adapter != null && currentItem < adapter.b()) {
            adapter.showPage(getId(), currentItem);
        }
    }
}
