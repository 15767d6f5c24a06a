// Stand-in for androidx.core ContentInfoCompat.BuilderCompatImpl (before API 31); build() gives the builder itself as payload.
package viewcompat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public final class ContentInfoCompatBuilder implements ContentInfoBuilder {
    public ClipData clip;
    public int source;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void setLinkUri(Uri uri) {
        linkUri = uri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public Object build() {
        // androidx instead wraps these values in a new ContentInfoCompat.
        return this;
    }
}
