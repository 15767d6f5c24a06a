/*
 * Turns a payload template into its final text. The placeholders are replaced first, and the
 * escaped \r and \n sequences are turned into real characters last. For host "h" and port 80,
 * "CONNECT [host_port] [protocol][crlf]" becomes "CONNECT h:80 HTTP/1.1\r\n". Rotation runs after
 * the replacements, so a group inside the host value also rotates.
 */
package session;

import java.util.List;

import payload.Payload;
import rotation.RotationState;

public final class SessionOptions {
    private final Payload payload;
    private final Payload host;
    private final int port;

    public SessionOptions(Payload payload, List entries, Payload host, int port) {
        this.payload = payload;
        this.host = host;
        this.port = port;
    }

    // Fills the placeholders, then each [a,b,c] group gives its next option (CallbackDispatcher kind 1).
    public String expand() {
        return RotationState.rotate(payload.value
                .replace("[host_port]", host.value + ":" + port)
                .replace("[host]", host.value)
                .replace("[port]", String.valueOf(port))
                .replace("[protocol]", "HTTP/1.1")
                .replace("[ua]", "Mozilla/5.0")
                .replace("[crlf]", "\r\n")
                .replace("[cr]", "\r")
                .replace("[lf]", "\n")
                .replace("\\r", "\r")
                .replace("\\n", "\n"));
    }
}
