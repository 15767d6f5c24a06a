/*
 * Holds the application-wide dependencies for device registration and refresh. launch runs
 * DeviceRegistrationCoroutine under runBlocking, and refresh rebuilds texts and config through
 * RepositoryProvider.
 */
package app.feature;

import android.app.Application;

import app.config.ConfigRepository;
import app.session.ChannelBridge;
import app.text.TextStore;

import com.tencent.mmkv.MMKV;

import coroutines.Builders;

import kotlin.coroutines.EmptyCoroutineContext;

public final class AppRepository {
    public final Application application;
    public final ChannelBridge channelBridge;
    public final MMKV preferences;
    public final TextStore textRepository;
    public final ConfigRepository configRepository;
    public Object texts;
    public Object config;

    public AppRepository(Application application, ChannelBridge channelBridge, MMKV preferences, TextStore textRepository, ConfigRepository configRepository) {
        this.application = application;
        this.channelBridge = channelBridge;
        this.preferences = preferences;
        this.textRepository = textRepository;
        this.configRepository = configRepository;
    }

    public final Application getApplication() {
        return application;
    }

    /**
     * Phase 0 registers the device, phase 1 refreshes; both run to completion on this thread.
     */
    public final void launch(int phase) {
        // runBlocking holds the calling thread until the coroutine finishes, which is why
        // DtApplication calls launch(0) on its own thread.
        Builders.runBlocking(EmptyCoroutineContext.INSTANCE, new DeviceRegistrationCoroutine(this, null, phase));
    }

    public final void refresh() {
        // texts is set before config, each from a new RepositoryProvider of kind 0 and 1.
        texts = new RepositoryProvider(this, 0).invoke();
        config = new RepositoryProvider(this, 1).invoke();
    }
}
