/*
 * A ViewModel that holds the main screen's shared state: the injected services, a Settings object
 * and many LiveData channels for observers. airplaneModeEvent copies each event's payload into
 * airplaneModeActive. updateStatus and reload use setValue, so they must run on the main thread.
 * finishAirplaneToggle posts its value, so it can be called from any thread.
 */
package feature;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;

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
    /**
     * Refers to the process-wide LogBuffer, so entries added anywhere else appear here too.
     */
    public final LogBuffer logBuffer = LogBuffer.shared;
    /**
     * One Settings per controller. settings() always returns this same object, so callers change
     * it in place.
     */
    private final Settings settings = new Settings();

    public final LiveData status = new LiveData(), config = new LiveData(), connectedEvent = new LiveData(), disconnectedEvent = new LiveData(),
            authFailedEvent = new LiveData(), messageText = new LiveData(), airplaneModeActive = new LiveData(), optionState = new LiveData(),
            noticeEvent = new LiveData(), accountInfo = new LiveData(), serverMessage = new LiveData(), logEntries = new LiveData(),
            logSummary = new LiveData(), adSignal = new LiveData(), openSignal = new LiveData(), closeSignal = new LiveData(),
            promptSignal = new LiveData(), refreshSignal = new LiveData(), syncSignal = new LiveData();
    /**
     * Every value set here is cast to ConsumableValue, so any other type throws. postValue ends in
     * setValue on the main thread, so finishAirplaneToggle also sets airplaneModeActive to false.
     */
    public final LiveData airplaneModeEvent = new LiveData() {
        @Override
        public void setValue(Object value) {
            super.setValue(value);
            airplaneModeActive.setValue(((ConsumableValue) value).value);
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
        this.status.setValue(status);
    }

    public Settings settings() {
        return settings;
    }

    public void afterConnected() {
        MessageState.MSG_VOICE_INTERACTION.request(context, "");
    }

    public void finishAirplaneToggle() {
        airplaneModeEvent.postValue(new ConsumableValue(Boolean.FALSE));
    }

    public void reload() {
        // configRepository must really be a ConfigRepository, or the cast throws. load runs on the
        // calling thread, and its result goes out through setValue.
        config.setValue(((ConfigRepository) configRepository).load());
    }
}
