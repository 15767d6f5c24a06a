// Stand-in for Glide ModelLoader.
package loaders;

import com.bumptech.glide.load.data.d_2;

public interface ModelLoader {
    boolean handles(Object model);

    d_2 buildLoadData(Object model);
}
