// Stand-in for Glide Engine, with its ResourceRecycler.
package com.bumptech.glide.load.engine;

import android.os.Handler;
import android.os.Looper;

public class Engine {
    public final ResourceRecycler resourceRecycler = new ResourceRecycler();

    public static final class ResourceRecycler {
        public boolean recycling;

        public synchronized void recycle(Resource resource, boolean forceNextFrame) {
            if (recycling || forceNextFrame) {
                new Handler(Looper.getMainLooper()).post(resource::recycle);
            } else {
                recycling = true;
                resource.recycle();
                recycling = false;
            }
        }
    }
}
