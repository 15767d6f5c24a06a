/*
 * A suspend lambda with two behaviours chosen by phase. Phase 0 sends a SaveDeviceInput, holding
 * the device id and a device description, through the repository's channel bridge and then records
 * HAS_SAVED_DEVICE in preferences. If anything in that path throws, it schedules
 * DeviceRegistrationWorker as unique background work instead. Any other phase calls
 * repository.refresh. Both branches return Unit without suspending.
 */
package app.feature;

import android.app.Application;
import android.os.Build;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequestBuilder;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;

import app.device.DeviceState;
import app.session.ChannelBridge;
import app.session.SaveDeviceInput;

import com.quatanix.framework.worker.DeviceRegistrationWorker;

import coroutines.Continuation;
import coroutines.SuspendLambda;

import java.util.concurrent.TimeUnit;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeviceRegistrationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final int phase;
    public final AppRepository repository;

    public DeviceRegistrationCoroutine(AppRepository repository, Continuation continuation, int phase) {
        super(2, continuation);
        this.phase = phase;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (phase) {
            case 1:
                 return ((DeviceRegistrationCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                 return ((DeviceRegistrationCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Phase 0 stays 0, and every other phase becomes 1, which invokeSuspend handles as the
        // refresh branch.
        switch (phase) {
            case 0:
                 return new DeviceRegistrationCoroutine(this.repository, continuation, 0);
            default:
                 return new DeviceRegistrationCoroutine(this.repository, continuation, 1);
        }

    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (phase) {
            case 0:
                ResultKt.throwOnFailure(result);
                try {
                    ChannelBridge channelBridge = this.repository.channelBridge;
                    String deviceId = DeviceState.deviceId;
                    if (deviceId != null) {
                        // The description reads as MANUFACTURER MODEL, ANDROID RELEASE (API
                        // level), for example "Acme X1, ANDROID 13 (API 33)".
                        channelBridge.send(new SaveDeviceInput(
                                deviceId,
                                Build.MANUFACTURER + " " + Build.MODEL + ", ANDROID " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
                        ));
                        // The flag is written only after send returns, so a send that throws
                        // leaves it unset.
                        this.repository.preferences.putBoolean("HAS_SAVED_DEVICE", true);
                    } else {
                        // A missing device id is thrown here so that it takes the catch path
                        // below, the same path as a failed send.
                        throw new IllegalStateException("deviceId");
                    }
                } catch (Exception e) {
                    // Registration failed: retry it in the background.
                    Application app = this.repository.getApplication();
                    OneTimeWorkRequestBuilder builder = new OneTimeWorkRequestBuilder(DeviceRegistrationWorker.class);
                    builder.tags.add("DeviceRegistrationWorker");
                    // If the worker asks for a retry, the retries back off exponentially, starting
                    // from one minute.
                    builder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 1, TimeUnit.MINUTES);
                    WorkRequest workRequest = builder.build();
                    // REPLACE under a fixed unique name leaves at most one pending registration
                    // job: each new failure replaces any earlier queued one.
                    WorkManagerImpl.getInstance(app).enqueueUniqueWork("DeviceRegistrationWorker", ExistingWorkPolicy.REPLACE, workRequest);
                }
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(result);
                // Reached for every phase except 0.
                this.repository.refresh();
                return Unit.INSTANCE;
        }
    }
}
