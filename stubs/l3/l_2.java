// Stand-in for Glide Engine, with its ResourceRecycler.
package l3;

import android.os.Handler;
import android.os.Looper;

public class l_2 {
    public final Recycler e = new Recycler();

    public static final class Recycler {
        public boolean recycling;

        public synchronized void e(y_2 resource, boolean forceNextFrame) {
            if (recycling || forceNextFrame) {
                new Handler(Looper.getMainLooper()).post(resource::recycle);
            } else {
                recycling = true;
                resource.recycle();
                recycling = false;
            }
        }
    }
}
