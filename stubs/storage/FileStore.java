// Stand-in for Firebase Crashlytics FileStore.
package storage;

import java.io.File;

public class FileStore {
    public final File directory;

    public FileStore(File directory) {
        this.directory = directory;
    }
}
