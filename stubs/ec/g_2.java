// Stand-in for kotlin.io.LinesSequence, kind 4 of the merged sequences (obfuscated name).
package ec;

import java.io.BufferedReader;
import java.util.Iterator;
import kotlin.io.TextStreamsKt;
import kotlin.sequences.Sequence;

public final class g_2 implements Sequence {
    final Sequence k;

    public g_2(int kind, Object reader) {
        k = TextStreamsKt.lineSequence((BufferedReader) reader);
    }

    @Override
    public Iterator iterator() {
        return k.iterator();
    }
}
