// Stand-in for AndroidX IconCompat (obfuscated createWithResource).
package androidx.core.graphics.drawable;

public final class IconCompat {
    public final int resId;

    private IconCompat(int resId) {
        this.resId = resId;
    }

    public static IconCompat b(int resId) {
        return new IconCompat(resId);
    }
}
