// Stand-in for Glide's cache-directory getter (InternalCacheDiskCacheFactory), merged by R8.
package a1;

import android.content.Context;

import java.io.File;

public final class q_2 {
    public final Context a;
    public final int b;

    public q_2(Context context, int kind) {
        a = context;
        b = kind;
    }

    public File a() {
        return new File(a.getCacheDir(), "image_manager_disk_cache");
    }
}
