/*
 * Coroutine body that reports the device and user ids through the controller's userSync callback,
 * then stores the user id in preferences as the name saved on the server. A RuntimeException from
 * either step is logged under the UserSync tag, and the task still completes with Unit.
 */
package sync;

import android.util.Log;

import coroutines.Continuation;
import coroutines.SuspendLambda;

import feature.FeatureController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UserSyncTask extends SuspendLambda implements Function2<Object, Object, Object> {
    private final FeatureController controller;
    private final String deviceId;
    private final String userId;

    public UserSyncTask(FeatureController controller, String deviceId, String userId, Continuation continuation, int kind) {
        super(2, continuation);
        this.controller = controller;
        this.deviceId = deviceId;
        this.userId = userId;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Ignores both arguments and runs the body at once, with Unit as the resumed result.
        return invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            controller.userSync.accept(deviceId, userId);
            // Runs only after accept returns without throwing, so the stored name is never written
            // for a failed sync.
            controller.preferences.edit().putString("CURRENT_USERNAME_SAVE_IN_SERVER", userId).apply();
        } catch (RuntimeException e) {
            Log.w("UserSync", e);
        }
        return Unit.INSTANCE;
    }
}
