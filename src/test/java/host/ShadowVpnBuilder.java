/*
 * Replaces VpnService.Builder so a tunnel can be established off-device. Each configuration call
 * is recorded as a line in calls, in the order it is made, and establish returns a descriptor on a
 * temp file. Tests read calls to check the addresses, routes, DNS servers and excluded apps that
 * were asked for.
 */
package host;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** The device's tun: records what the app asks of VpnService.Builder and hands out a real descriptor. */
@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    @RealObject private VpnService.Builder real;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        calls.add("address " + address + "/" + prefixLength);
        // Returning the real builder keeps the app's call chains working.
        return real;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        calls.add("route " + address + "/" + prefixLength);
        return real;
    }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) {
        calls.add("disallow " + packageName);
        return real;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        calls.add("dns " + address);
        return real;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        calls.add("establish");
        File tun = File.createTempFile("tun", null);
        tun.deleteOnExit();
        // The file is opened read-write and removed when the JVM exits, so reads and writes on the
        // descriptor work like on a file.
        return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
    }
}
