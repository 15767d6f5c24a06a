/*
 * Contract for a remote config source: its published version and its bytes.
 */
package app.config;

import java.io.IOException;

public interface RemoteConfigSource {
    int getVersion() throws IOException;

    byte[] fetchConfig(String input) throws IOException;
}
