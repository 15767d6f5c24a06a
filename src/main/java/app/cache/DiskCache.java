package app.cache;

import a1.x_2;

import java.io.File;

/**
 * Cache entries are addressed by j3.e_2 keys. write takes an x_2 filler for that key.
 */
public interface DiskCache {
    void write(j3.e_2 key, x_2 filler);

    File getCacheFile(j3.e_2 key);
}
