// Stand-in for Glide AssetUriLoader.
package loaders;

import android.content.res.AssetManager;
import android.net.Uri;
import com.bumptech.glide.load.data.DataFetcher;
import java.util.List;

public class AssetLoader implements ModelLoader {
    private static final String PREFIX = "file:///android_asset/";
    private final AssetManager manager;
    private final AssetFetcherFactory factory;

    public AssetLoader(AssetManager manager, int kind, AssetFetcherFactory factory) {
        this.manager = manager;
        this.factory = factory;
    }

    public boolean handles(Object model) {
        if (!(model instanceof Uri)) return false;
        List<String> segments = ((Uri) model).getPathSegments();
        return "file".equals(((Uri) model).getScheme()) && !segments.isEmpty() && "android_asset".equals(segments.get(0));
    }

    public DataFetcher buildLoadData(Object model) {
        // Glide wraps this fetcher in a LoadData keyed by the Uri; here it is returned bare.
        return factory.buildFetcher(manager, model.toString().substring(PREFIX.length()));
    }
}
