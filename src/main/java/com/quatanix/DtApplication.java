/*
 * Boots the app in order. It restarts Koin with the module set, forces the SSH manager's set-up,
 * and records the device's ANDROID_ID. It then registers the device on a background thread if that
 * hasn't been saved, and enqueues the token-sync work.
 */
package com.quatanix;

import android.app.Application;
import android.provider.Settings;

import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;

import app.dispatch.CallbackDispatcher;
import app.feature.AppRepository;

import com.quatanix.framework.worker.MonthlyFcmTokenSyncWorker;

import com.taldalio.service.SshVpnServiceManager;

import core.AppState;

import inject.InjectApp;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.koin.core.context.DefaultContextExtKt;
import org.koin.java.KoinJavaComponent;

public class DtApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // A host that creates the application again in one process (Robolectric) starts afresh.
        DefaultContextExtKt.stopKoin();
        DefaultContextExtKt.startKoin(koinApplication -> {
            // The Koin start block goes to a kind-10 CallbackDispatcher, which receives the Koin
            // application wrapped in InjectApp.
            new CallbackDispatcher(10, this).invoke(new InjectApp(koinApplication));
            return Unit.INSTANCE;
        });
        // Its set-up registers the SSH/SSL tunnel modes in ConfigRegistry.entries, where a start looks them up.
        SshVpnServiceManager.INSTANCE.getClass();
        AppState.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Resolving AppRepository here builds it and its dependencies from the modules that were
        // just started.
        AppRepository repository = KoinJavaComponent.get(AppRepository.class);
        if (!repository.preferences.getBoolean("HAS_SAVED_DEVICE", false)) {
            // launch blocks under runBlocking, so registration runs on its own thread and keeps
            // the main thread free.
            new Thread(() -> repository.launch(0), "DeviceRegistration").start();
        }
        WorkRequest fcmTokenSync = new WorkRequest(MonthlyFcmTokenSyncWorker.class, 30_000, TimeUnit.DAYS.toMillis(30));
        // KEEP leaves an already queued work of this name in place, so each app start does not
        // reset its schedule.
        WorkManagerImpl.getInstance(this).enqueueUniqueWork("MonthlyFcmTokenSyncWorker", ExistingWorkPolicy.KEEP, fcmTokenSync);
    }
}
