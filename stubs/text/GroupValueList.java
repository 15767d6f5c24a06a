// Stand-in for kotlin.text MatcherMatchResult.groupValues.
package text;

import java.util.AbstractList;
import java.util.regex.MatchResult;

public final class GroupValueList extends AbstractList<String> {
    private final MatchResult match;

    public GroupValueList(MatchResult match) {
        this.match = match;
    }

    @Override
    public String get(int index) {
        String group = match.group(index);
        return group != null ? group : "";
    }

    @Override
    public int size() {
        return match.groupCount() + 1;
    }
}
