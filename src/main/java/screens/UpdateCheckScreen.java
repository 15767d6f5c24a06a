/*
 * Owns the MessageDialog that the update check fills in and a lazily resolved Koin text view
 * model. DownloadAction gets its context through the public dialog field.
 */
package screens;

import android.content.Context;

import app.feature.TextViewModel;

import core.LazyValue;

import org.koin.java.KoinJavaComponent;

/**
 * Checks the installed version against the published one (CallbackDispatcher kind 6).
 */
public class UpdateCheckScreen {
    public LazyValue textViewModel = KoinJavaComponent.inject(TextViewModel.class)::getValue;
    public MessageDialog dialog;

    public UpdateCheckScreen(Context context) {
        dialog = new MessageDialog(context);
    }
}
