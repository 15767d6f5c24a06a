/*
 * An immutable pair of a notice title and its content text.
 */
package app.feature;

public final class Notice {
    public final String title;
    public final String content;

    public Notice(String title0, String content0) {
        this.title = title0;
        this.content = content0;
    }
}
