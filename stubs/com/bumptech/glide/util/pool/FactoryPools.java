// Stand-in for Glide FactoryPools.Poolable.
package com.bumptech.glide.util.pool;

public final class FactoryPools {
    public interface Poolable {
        StateVerifier getVerifier();
    }
}
