package device;

public final class DeviceInfo {
    public static String deviceId;
}
