// Stand-in for androidx.core ViewCompat.performReceiveContent.
package viewcompat;

import android.view.ContentInfo;

import widget.ImeSession;

public final class ContentCompat {
    public static Object receiveContent(ImeSession target, Object payload) {
        return payload instanceof ContentInfo ? target.performReceiveContent((ContentInfo) payload) : payload;
    }
}
