// Stand-in for kotlinx.serialization's SerialDescriptor (obfuscated members the app calls).
package tc;

import java.util.List;

public interface d_2 {
    Object c();

    int d();

    String e(int index);

    List i(int index);
}
