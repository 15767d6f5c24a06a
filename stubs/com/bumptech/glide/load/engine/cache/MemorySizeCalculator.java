// Stand-in for Glide MemorySizeCalculator.DisplayMetricsScreenDimensions, merged by R8 (kind 4).
package com.bumptech.glide.load.engine.cache;

import android.util.DisplayMetrics;

public final class MemorySizeCalculator {
    public static final class DisplayMetricsScreenDimensions {
        /**
         * Ignores the metrics, while Glide reads the screen size from them.
         */
        public DisplayMetricsScreenDimensions(int kind, DisplayMetrics metrics) {
        }
    }
}
