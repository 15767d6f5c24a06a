package a1;

import java.util.Arrays;

import javax.net.ssl.SSLSocket;

public final class v_2 {
    public final String version;

    public v_2(String version) {
        this.version = version;
    }

    // A version the socket does not support (e.g. "auto") keeps the platform defaults.
    public void apply(SSLSocket socket) {
        if (Arrays.asList(socket.getSupportedProtocols()).contains(version)) {
            socket.setEnabledProtocols(new String[]{version});
        }
    }
}
