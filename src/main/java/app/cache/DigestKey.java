package app.cache;

import java.security.MessageDigest;

public final class DigestKey implements g4.b_2 {

    public final g4.e_2 output;
    public final MessageDigest digest;

    public DigestKey(MessageDigest digest) {
        output = new g4.e_2();
        this.digest = digest;
    }

    /**
     * Returns the same output instance on every call.
     */
    @Override
    public final g4.e_2 c() {
        return output;
    }
}
