/*
 * Each lookup takes a default text alongside the key and yields a TextEntry.
 */
package config;

/**
 * The UI text catalogue keyed by LBL_* keys; lookup never returns null.
 */
public interface TextTable {
    TextEntry lookup(String key, String defaultText);
}
