/*
 * Voice interaction service that hears in-app request broadcasts for as long as it exists and
 * keeps in enabled whether the system has made it ready.
 */
package com.core.service;

import android.service.voice.VoiceInteractionService;

import app.dispatch.DispatchReceiver;
import app.logging.MessageState;

public class DtInteractionService extends VoiceInteractionService {
    public boolean enabled;
    private final DispatchReceiver receiver = new DispatchReceiver(4, this);

    @Override
    public void onCreate() {
        super.onCreate();
        MessageState.registerReceiver(this, receiver);
    }

    @Override
    public void onReady() {
        super.onReady();
        enabled = true;
    }

    @Override
    public void onShutdown() {
        // enabled is cleared before super.onShutdown, so it already reads false during shutdown.
        enabled = false;
        super.onShutdown();
    }

    @Override
    public void onDestroy() {
        // The receiver goes before super.onDestroy, and a missing registration is ignored.
        MessageState.unregisterReceiver(this, receiver);
        super.onDestroy();
    }
}
