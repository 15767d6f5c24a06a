/*
 * Replaces every bracketed group that contains at least one of , ; | @ # with one option. The
 * option is picked by a kind 1 CallbackDispatcher over a fresh counter, and all other text is
 * copied as is. In "GET [a,b] [x]" only "[a,b]" is a group; "[x]" has no separator and stays.
 * rotate is synchronized on the class.
 */
package rotation;

import app.dispatch.CallbackDispatcher;

import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import runtime.MutableInt;

import text.GroupValueList;

/**
 * Rotates "[a,b;c]" option groups in config templates, remembering per match slot the last pick.
 */
public final class RotationState {
    public static final LinkedHashMap positions = new LinkedHashMap();
    private static final Pattern GROUP = Pattern.compile("\\[([^\\[\\]]*[,;|@#][^\\[\\]]*)\\]");

    public static synchronized String rotate(CharSequence template) {
        CallbackDispatcher pick = new CallbackDispatcher(1, new MutableInt());
        Matcher matcher = GROUP.matcher(template);
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            GroupValueList values = new GroupValueList(matcher.toMatchResult());
            // quoteReplacement makes any $ or backslash in the chosen option appear literally
            // instead of being read as a group reference.
            matcher.appendReplacement(out, Matcher.quoteReplacement(pick.invoke((text.RegexMatch) () -> values).toString()));
        }
        return matcher.appendTail(out).toString();
    }
}
