// Stand-in for AndroidX RecyclerView.LayoutManager.
package recycler;

import android.view.View;
import android.view.ViewGroup;

public class ItemLayoutManager {
    private final ViewGroup parent;

    public ItemLayoutManager(ViewGroup parent) {
        this.parent = parent;
    }

    public int getWidth() {
        return parent.getWidth();
    }

    public int getPaddingLeft() {
        return parent.getPaddingLeft();
    }

    public int getPaddingRight() {
        return parent.getPaddingRight();
    }

    /**
     * Unlike RecyclerView, which skips hidden children here, reads the parent directly.
     */
    public View getChildAt(int index) {
        return parent.getChildAt(index);
    }
}
