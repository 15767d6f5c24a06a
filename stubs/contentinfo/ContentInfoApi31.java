// Stand-in for androidx.core ContentInfoCompat.BuilderCompat31Impl.
package contentinfo;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import viewcompat.ContentInfoBuilder;

public final class ContentInfoApi31 implements ContentInfoBuilder {
    public final ContentInfo.Builder builder;

    public ContentInfoApi31(ClipData clip, int source) {
        builder = new ContentInfo.Builder(clip, source);
    }

    @Override
    public void setLinkUri(Uri uri) {
        builder.setLinkUri(uri);
    }

    @Override
    public void setExtras(Bundle extras) {
        builder.setExtras(extras);
    }

    /**
     * Returns the platform ContentInfo, while androidx wraps it in a ContentInfoCompat.
     */
    @Override
    public Object build() {
        return builder.build();
    }
}
