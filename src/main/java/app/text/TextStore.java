/*
 * Source of the app's texts, returned untyped as Object.
 */
package app.text;

public interface TextStore {
    Object getTexts();
}
