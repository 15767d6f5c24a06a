package sync;

import android.util.Log;

import feature.FeatureController;

import kotlin.Unit;

import yb.p_2;

public final class UserSyncTask extends qb.h_2 implements p_2 {
    private final FeatureController controller;
    private final String deviceId;
    private final String userId;

    public UserSyncTask(FeatureController controller, String deviceId, String userId, ob.c_2 continuation, int kind) {
        super(2, continuation);
        this.controller = controller;
        this.deviceId = deviceId;
        this.userId = userId;
    }

    @Override
    public final Object g(Object scope, Object continuation) {
        return o(Unit.INSTANCE);
    }

    @Override
    public final Object o(Object result) {
        try {
            controller.userSync.accept(deviceId, userId);
            controller.preferences.edit().putString("CURRENT_USERNAME_SAVE_IN_SERVER", userId).apply();
        } catch (RuntimeException e) {
            Log.w("UserSync", e);
        }
        return Unit.INSTANCE;
    }
}
