// Stand-in for kotlin.text.MatchResult.
package text;

import java.util.List;

public interface RegexMatch {
    List groupValues();
}
