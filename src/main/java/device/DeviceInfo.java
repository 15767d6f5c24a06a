package device;

import core.AppState;

// DeviceInfo.deviceId is AppState.deviceId: the id the FCM token is synced under is the one in the session headers.
public final class DeviceInfo extends AppState {
}
