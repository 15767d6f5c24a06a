// Stand-in for Glide MemorySizeCalculator.DisplayMetricsScreenDimensions, merged by R8 (kind 4).
package l9;

import android.util.DisplayMetrics;

public final class v0_2 {
    public v0_2(int kind, DisplayMetrics metrics) {
    }
}
