/*
 * Holds one catalogue text. toText parses it as HTML in legacy mode, so tags become styled spans.
 */
package config;

import android.text.Html;

public final class TextEntry {
    public final String text;

    public TextEntry(String text) {
        this.text = text;
    }

    public CharSequence toText() {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}
