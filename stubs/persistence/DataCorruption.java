// Stand-in for androidx.datastore.core.CorruptionException.
package persistence;

import java.io.IOException;

public class DataCorruption extends IOException {
    public DataCorruption(String message, Throwable cause) {
        super(message, cause);
    }
}
