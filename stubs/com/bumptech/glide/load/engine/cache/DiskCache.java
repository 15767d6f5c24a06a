// Stand-in for Glide DiskCache.Writer.
package com.bumptech.glide.load.engine.cache;

public interface DiskCache {
    interface Writer {
    }
}
