/*
 * Text lookup over a key-to-text map; lookup wraps the text found by find in a TextEntry.
 */
package app.model;

import config.TextEntry;
import config.TextTable;

import java.util.AbstractMap;
import java.util.Map;

public final class TextCatalog implements TextTable {
    public final Map<String, String> texts;

    public TextCatalog(Map<String, String> texts) {
        this.texts = texts;
    }

    /**
     * A missing key gives an entry holding defaultValue.
     */
    public final Map.Entry<String, String> find(String key, String defaultValue) {
        // getOrDefault returns a stored null as null; only an absent key falls back to
        // defaultValue.
        return new AbstractMap.SimpleImmutableEntry<>(key, texts.getOrDefault(key, defaultValue));
    }

    @Override
    public TextEntry lookup(String key, String defaultText) {
        return new TextEntry(find(key, defaultText).getValue());
    }
}
