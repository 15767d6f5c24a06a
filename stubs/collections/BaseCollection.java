// Stand-in for kotlin.collections.AbstractCollection.
package collections;

import app.dispatch.CallbackDispatcher;

import java.util.AbstractCollection;
import java.util.StringJoiner;

public abstract class BaseCollection extends AbstractCollection {
    @Override
    public String toString() {
        StringJoiner joiner = new StringJoiner(", ", "[", "]");
        CallbackDispatcher transform = new CallbackDispatcher(3, this);
        for (Object element : this) {
            joiner.add((String) transform.invoke(element));
        }
        return joiner.toString();
    }
}
