// Stand-in for Glide AssetPathFetcher (kind 1: StreamAssetPathFetcher, else FileDescriptorAssetPathFetcher).
package com.bumptech.glide.load.data;

import android.content.res.AssetManager;
import java.io.Closeable;
import java.io.IOException;

public class AssetPathFetcher implements DataFetcher {
    private final AssetManager manager;
    private final String path;
    private final int kind;
    private Closeable data;

    public AssetPathFetcher(AssetManager manager, String path, int kind) {
        this.manager = manager;
        this.path = path;
        this.kind = kind;
    }

    /**
     * Returns or throws directly, while Glide passes the data or the failure to a callback.
     */
    public Object loadData() throws IOException {
        data = kind == 1 ? manager.open(path) : manager.openFd(path);
        return data;
    }

    public void cleanup() {
        if (data == null) return;
        try {
            data.close();
        } catch (IOException ignored) {
        }
    }
}
