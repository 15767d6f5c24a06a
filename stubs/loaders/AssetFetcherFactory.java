// Stand-in for Glide AssetUriLoader.AssetFetcherFactory.
package loaders;

import android.content.res.AssetManager;
import com.bumptech.glide.load.data.d_2;

public interface AssetFetcherFactory {
    d_2 buildFetcher(AssetManager manager, String path);
}
