// Stand-in for Glide DataFetcher.
package com.bumptech.glide.load.data;

import java.io.IOException;

public interface DataFetcher {
    Object loadData() throws IOException;

    void cleanup();
}
