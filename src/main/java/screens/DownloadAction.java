/*
 * Opens url with ACTION_VIEW from the dialog's context. NEW_TASK is added because that context is
 * not necessarily an activity. If no app handles the url, startActivity throws.
 */
package screens;

import android.content.Intent;
import android.net.Uri;

// Kind 0: opens the download URL of the new version.
public final class DownloadAction implements Runnable {
    private final String url;
    private final UpdateCheckScreen screen;

    public DownloadAction(String url, int kind, UpdateCheckScreen screen) {
        this.url = url;
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.dialog.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
