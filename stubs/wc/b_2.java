// Stand-in for kotlinx.serialization's Json and its configuration (obfuscated members the app calls).
package wc;

public class b_2 {
    public final Configuration a = new Configuration();

    public static final class Configuration {
        public Object namingStrategy;
    }
}
