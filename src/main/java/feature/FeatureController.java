package feature;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.d0_2;

import java.util.function.BiConsumer;

import app.config.ConfigRepository;
import app.data.ConfigSource;
import app.feature.ConsumableValue;
import app.logging.MessageState;

import logs.LogBuffer;

import presence.LastSeenUpdater;

import settings.Settings;

import storage.CredentialStore;

public class FeatureController extends ViewModel {
    public interface Notifier {
        void show(String labelKey);
    }

    public final Context context;
    public final SharedPreferences preferences;
    public final CredentialStore credentialStore;
    public final ConfigSource configRepository;
    public final LastSeenUpdater lastSeenUpdater;
    public final Notifier notifier;
    /** Sends (deviceId, userId) to the server. */
    public final BiConsumer<String, String> userSync;
    public final LogBuffer logBuffer = LogBuffer.shared;
    private final Settings settings = new Settings();

    public final d0_2 status = new d0_2(), config = new d0_2(), connectedEvent = new d0_2(), disconnectedEvent = new d0_2(),
            authFailedEvent = new d0_2(), messageText = new d0_2(), airplaneModeActive = new d0_2(), optionState = new d0_2(),
            noticeEvent = new d0_2(), accountInfo = new d0_2(), serverMessage = new d0_2(), logEntries = new d0_2(),
            logSummary = new d0_2(), adSignal = new d0_2(), openSignal = new d0_2(), closeSignal = new d0_2(),
            promptSignal = new d0_2(), refreshSignal = new d0_2(), syncSignal = new d0_2();
    public final d0_2 airplaneModeEvent = new d0_2() {
        @Override
        public void i(Object value) {
            super.i(value);
            airplaneModeActive.i(((ConsumableValue) value).value);
        }
    };

    public FeatureController(Context context, SharedPreferences preferences, CredentialStore credentialStore, ConfigSource configRepository,
                             LastSeenUpdater lastSeenUpdater, Notifier notifier, BiConsumer<String, String> userSync) {
        this.context = context;
        this.preferences = preferences;
        this.credentialStore = credentialStore;
        this.configRepository = configRepository;
        this.lastSeenUpdater = lastSeenUpdater;
        this.notifier = notifier;
        this.userSync = userSync;
    }

    public void updateStatus(String status) {
        this.status.i(status);
    }

    public Settings settings() {
        return settings;
    }

    public void afterConnected() {
        MessageState.MSG_VOICE_INTERACTION.request(context, "");
    }

    public void finishAirplaneToggle() {
        airplaneModeEvent.g(new ConsumableValue(Boolean.FALSE));
    }

    public void reload() {
        config.i(((ConfigRepository) configRepository).load());
    }
}
