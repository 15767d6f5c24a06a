/*
 * Builds the main screen, which shows the connection status text and links controller signals to
 * dialogs. Every LiveData subscription goes through observe. It registers with observeForever and
 * stores a matching removal in observed, so onDestroy can undo all of them along with the message
 * receiver. The remote app config feeds both the controller's settings and the update check.
 * observeForever ignores the lifecycle, so a subscription added without observe would outlive the
 * activity.
 */
package com.quatanix.presentation.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import app.dispatch.CallbackDispatcher;
import app.dispatch.DispatchReceiver;
import app.feature.AppConfigViewModel;
import app.feature.TextViewModel;
import app.logging.MessageState;
import app.model.AppConfig;

import com.newplay.pro.R;

import feature.FeatureController;

import functions.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

import screens.AlertScreen;
import screens.NoticeScreen;
import screens.RewardScreen;
import screens.UpdateCheckScreen;

import vpn.StateLabels;

public class MainActivity extends Activity {
    private final List<Runnable> observed = new ArrayList<>();
    private DispatchReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FeatureController controller = KoinJavaComponent.get(FeatureController.class);
        TextViewModel texts = KoinJavaComponent.get(TextViewModel.class);
        receiver = new DispatchReceiver(5, controller);
        MessageState.observe(this, receiver);
        TextView status = findViewById(R.id.status);
        String title = getString(R.string.app_name);
        observe(controller.status, state -> {
            // A state with no label falls back to its own string form, so an unlisted value still
            // shows as raw text.
            status.setText(StateLabels.labels.getOrDefault(state, String.valueOf(state)));
            return null;
        });
        LiveData appConfig = KoinJavaComponent.<AppConfigViewModel>get(AppConfigViewModel.class).appConfig;
        // The remote app config carries the APP_* switches the controller reads from its settings.
        observe(appConfig, config -> {
            // The casts assume entries holds Map.Entry objects with String keys. Any other element
            // throws ClassCastException inside the observer.
            for (Object entry : ((AppConfig) config).entries) {
                controller.settings().put((String) ((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
            }
            return null;
        });
        observe(appConfig, new CallbackDispatcher(6, new UpdateCheckScreen(this)));
        observe(controller.adSignal, new CallbackDispatcher(5, new RewardScreen(this)));
        observe(controller.noticeEvent, new CallbackDispatcher(7, new NoticeScreen(this, title, texts.getText("LBL_NOTICE", ""))));
        observe(controller.authFailedEvent, new CallbackDispatcher(8, new AlertScreen(this, title, texts.getText("LBL_AUTH_FAILED", StateLabels.labels.get("AUTH_FAILED")))));
    }

    private void observe(LiveData data, Callback observer) {
        data.observeForever(observer);
        observed.add(() -> data.removeObserver(observer));
    }

    @Override
    protected void onDestroy() {
        MessageState.unregisterReceiver(this, receiver);
        // Runs every stored removal, which detaches each observer added in onCreate, before the
        // activity goes away.
        observed.forEach(Runnable::run);
        super.onDestroy();
    }
}
