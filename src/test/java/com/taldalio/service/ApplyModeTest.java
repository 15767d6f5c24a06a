package com.taldalio.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import app.tunnelconfig.ConfigRegistry;
import app.tunnelconfig.TunnelConfig;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplyModeTest {
    static TunnelConfig config(String mode, List<String> udpServers) {
        return new TunnelConfig("t", "", "", "user", "pw", null, null, null, 0, "127.0.0.1", 22, "", "", null, null, null,
                null, 0, 0, false, "", 0, List.of(), udpServers, mode, "auto");
    }

    @Test
    public void unknownModeAndEmptyUdpServersFailBeforeAnyServiceStarts() {
        Application app = RuntimeEnvironment.getApplication();
        // An unknown mode name fails with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> SshVpnServiceManager.INSTANCE.apply(app, config("NOPE", List.of("127.0.0.1:7300")), List.of()));
        // An empty UDP server list fails with NoSuchElementException.
        assertThrows(java.util.NoSuchElementException.class,
                () -> SshVpnServiceManager.INSTANCE.apply(app, config("SSH_DIRECT", List.of()), List.of()));
        // Neither failure left a start request behind.
        assertNull(shadowOf(app).getNextStartedService());
        // Without the DNSTT plugin on the class path the four SSH/SSL modes are offered and SSH_DNSTT is not.
        assertTrue(ConfigRegistry.entries.keySet().containsAll(List.of("SSH_DIRECT", "SSH_PROXY", "SSL_DIRECT", "SSL_PROXY")));
        assertFalse(ConfigRegistry.entries.containsKey("SSH_DNSTT"));
    }
}
