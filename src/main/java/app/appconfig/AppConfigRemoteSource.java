/*
 * Contract for a remote app config: its published version and its bytes.
 */
package app.appconfig;

import java.io.IOException;

public interface AppConfigRemoteSource {
    int getVersion() throws IOException;

    byte[] fetchConfig(String input) throws IOException;
}
