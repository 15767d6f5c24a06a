package com.quatanix;

import android.app.Application;
import android.provider.Settings;

import app.dispatch.CallbackDispatcher;

import com.taldalio.service.SshVpnServiceManager;

import core.AppState;

import inject.InjectApp;

import kotlin.Unit;

import org.koin.core.context.DefaultContextExtKt;

public class DtApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // A host that creates the application again in one process (Robolectric) starts afresh.
        DefaultContextExtKt.stopKoin();
        DefaultContextExtKt.startKoin(koinApplication -> {
            new CallbackDispatcher(10, this).invoke(new InjectApp(koinApplication));
            return Unit.INSTANCE;
        });
        // Its set-up registers the SSH/SSL tunnel modes in ConfigRegistry.entries, where a start looks them up.
        SshVpnServiceManager.INSTANCE.getClass();
        AppState.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
