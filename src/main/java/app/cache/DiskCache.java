package app.cache;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache.Writer;

import java.io.File;

/**
 * Cache entries are addressed by Key keys. write takes a Writer filler for that key.
 */
public interface DiskCache {
    void write(Key key, Writer filler);

    File getCacheFile(Key key);
}
