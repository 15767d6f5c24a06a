/*
 * Pairs a MessageDigest with a Glide StateVerifier so the object can sit in a FactoryPools pool,
 * which reads the verifier through getVerifier.
 */
package app.cache;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

public final class DigestKey implements FactoryPools.Poolable {

    public final StateVerifier output;
    public final MessageDigest digest;

    public DigestKey(MessageDigest digest) {
        output = new StateVerifier();
        this.digest = digest;
    }

    @Override
    public final StateVerifier getVerifier() {
        return output;
    }
}
