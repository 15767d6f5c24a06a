// Stand-in for a merged library class built from a kind number only.
package content;

public class ContentHolder {
    public ContentHolder(int kind) {
    }
}
