// Stand-in for kotlin.text MatcherMatchResult.groups.
package text;

import app.dispatch.CallbackDispatcher;

import collections.BaseCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.MatchResult;

import kotlin.ranges.IntRange;
import kotlin.text.MatchGroup;

public final class MatchGroups extends BaseCollection {
    private final MatchResult match;

    public MatchGroups(MatchResult match) {
        this.match = match;
    }

    public Object lookup(int index) {
        return match.start(index) < 0 ? null : new MatchGroup(match.group(index), new IntRange(match.start(index), match.end(index) - 1));
    }

    @Override
    public int size() {
        return match.groupCount() + 1;
    }

    @Override
    public Iterator iterator() {
        CallbackDispatcher lookup = new CallbackDispatcher(2, this);
        ArrayList groups = new ArrayList();
        for (int i = 0; i < size(); i++) {
            groups.add(lookup.invoke(i));
        }
        return groups.iterator();
    }
}
