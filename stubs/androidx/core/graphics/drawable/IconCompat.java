// Stand-in for AndroidX IconCompat.
package androidx.core.graphics.drawable;

public final class IconCompat {
    public final int resId;

    private IconCompat(int resId) {
        this.resId = resId;
    }

    /**
     * Takes only the id here; AndroidX's version also takes a Context and records its package.
     */
    public static IconCompat createWithResource(int resId) {
        return new IconCompat(resId);
    }
}
