// Stand-in for Glide's cache-directory getter (InternalCacheDiskCacheFactory), merged by R8.
package com.bumptech.glide.load.engine.cache;

import android.content.Context;

public final class InternalCacheDiskCacheFactory {
    /**
     * Ignores both arguments, while Glide keeps the context to find its cache directory.
     */
    public InternalCacheDiskCacheFactory(Context context, int kind) {
    }
}
