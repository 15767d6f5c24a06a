/*
 * Holds a MessageDialog built at construction and a text view model that Koin resolves lazily when
 * it is first used. watchAd only closes the dialog.
 */
package screens;

import android.content.Context;

import app.feature.TextViewModel;

import core.LazyValue;

import org.koin.java.KoinJavaComponent;

/**
 * Offers a rewarded ad for more connection time (CallbackDispatcher kind 5 fills and shows the
 * dialog).
 */
public class RewardScreen {
    public LazyValue textViewModel = KoinJavaComponent.inject(TextViewModel.class)::getValue;
    public MessageDialog dialog;

    public RewardScreen(Context context) {
        dialog = new MessageDialog(context);
    }

    /** No ad network is available here, so no ad loads and no time is granted. */
    public void watchAd() {
        dialog.dismiss();
    }
}
