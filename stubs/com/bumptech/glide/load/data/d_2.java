// Stand-in for Glide DataFetcher.
package com.bumptech.glide.load.data;

import java.io.IOException;

public interface d_2 {
    Object loadData() throws IOException;

    void cleanup();
}
