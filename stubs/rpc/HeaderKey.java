// Stand-in for gRPC Metadata.Key.
package rpc;

import java.util.BitSet;

public class HeaderKey {
    public static final BitSet validChars = new BitSet(127);
    public final String name;

    static {
        validChars.set('-');
        validChars.set('_');
        validChars.set('.');
        validChars.set('0', '9' + 1);
        validChars.set('a', 'z' + 1);
    }

    /**
     * An empty name passes here; gRPC rejects it.
     */
    public HeaderKey(String name) {
        this.name = name.toLowerCase(java.util.Locale.ROOT);
        for (char c : this.name.toCharArray()) {
            if (!validChars.get(c)) {
                throw new IllegalArgumentException("Invalid character '" + c + "' in key name '" + this.name + "'");
            }
        }
    }
}
