package app.storage;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

/**
 * Holds one InternalCacheDiskCacheFactory built from the given Context. The field is fixed after construction.
 */
public final class StorageHolder {

    public final InternalCacheDiskCacheFactory storage;

    public StorageHolder(Context context) {
        this.storage = new InternalCacheDiskCacheFactory(context, 1);
    }

}
