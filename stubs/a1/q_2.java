// Stand-in for Glide's cache-directory getter (InternalCacheDiskCacheFactory), merged by R8.
package a1;

import android.content.Context;

public final class q_2 {
    public q_2(Context context, int kind) {
    }
}
