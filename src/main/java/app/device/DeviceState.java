package app.device;

import core.AppState;

// DeviceState.deviceId is AppState.deviceId: one device id for registration and the session headers.
public final class DeviceState extends AppState {
}
