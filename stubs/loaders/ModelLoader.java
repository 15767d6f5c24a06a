// Stand-in for Glide ModelLoader.
package loaders;

import com.bumptech.glide.load.data.DataFetcher;

public interface ModelLoader {
    boolean handles(Object model);

    DataFetcher buildLoadData(Object model);
}
