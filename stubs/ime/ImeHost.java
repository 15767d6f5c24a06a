// Stand-in for androidx.core InputConnectionCompat's OnCommitContentListener, which holds the target view.
package ime;

public final class ImeHost {
    public Object session;
}
