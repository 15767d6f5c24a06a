// Stand-in for kotlin.sequences.ConstrainedOnceSequence (obfuscated name).
package ec;

import java.util.Iterator;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class a_2 implements Sequence {
    final Sequence k;

    public a_2(Sequence sequence) {
        k = SequencesKt.constrainOnce(sequence);
    }

    @Override
    public Iterator iterator() {
        return k.iterator();
    }
}
