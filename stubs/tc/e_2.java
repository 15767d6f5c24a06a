// Stand-in for kotlinx.serialization's SerialKind.ENUM (obfuscated name).
package tc;

public final class e_2 {
    public static final e_2 e = new e_2();

    @Override
    public String toString() {
        return "ENUM";
    }
}
