/*
 * Gathers what a Glide memory size calculation needs: the context, its ActivityManager, screen
 * dimensions from the display metrics, and a memory cache scale. The scale starts at MEMORY_SCALE
 * (4 below API 26, 1 from API 26 on) and drops to zero on API 26 or later when the device reports
 * low RAM.
 */
package app.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

/**
 * Manages memory constraints for the app and device.
 */
public final class MemoryConfig {

    public static final int MEMORY_SCALE = Build.VERSION.SDK_INT < 26 ? 4 : 1;

    public final Context context;
    public float memoryCacheScale;
    public final ActivityManager activityManager;
    public final MemorySizeCalculator.DisplayMetricsScreenDimensions sizeCalculator;

    public MemoryConfig(Context context) {
        this.memoryCacheScale = MEMORY_SCALE;
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.sizeCalculator = new MemorySizeCalculator.DisplayMetricsScreenDimensions(4, displayMetrics);
        // The SDK check comes first, so isLowRamDevice is consulted only on API 26 and up.
        if (Build.VERSION.SDK_INT >= 26 && this.activityManager.isLowRamDevice()) {
            this.memoryCacheScale = 0.0f;
        }
    }


}
