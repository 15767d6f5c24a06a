/*
 * Runs pdnsd for the Hysteria tunnel. The DNS config text is written to filesDir, any earlier
 * pdnsd process is destroyed, and the new one starts with verbose logging. Its output is read on a
 * background thread so the process does not block on a full pipe.
 */
package app.hysteria;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class HysteriaPdnsd {
    public static Process process;
    public static Thread outputThread;

    /** Starts pdnsd with the Hysteria tunnel's DNS config; outputThread drains its output. */
    public static void start(Context context, String clientConfig) throws IOException {
        File filesDir = context.getFilesDir();
        File config = new File(filesDir, "hysteria-pdnsd.conf");
        Files.write(config.toPath(), clientConfig.getBytes(StandardCharsets.UTF_8));
        // destroy only signals the old process and does not wait for it to exit.
        if (process != null) process.destroy();
        Process pdnsd = new ProcessBuilder(new File(context.getApplicationInfo().nativeLibraryDir, "libpdnsd.so").getAbsolutePath(), "-v9", "-c", config.getAbsolutePath())
                .redirectErrorStream(true).directory(filesDir).start();
        process = pdnsd;
        outputThread = drainOutput(pdnsd, "Pdnsd-Logger");
    }

    /** Starts a thread named name that reads and discards the process's output. */
    static Thread drainOutput(Process process, String name) {
        Thread thread = new Thread(() -> {
            try {
                // transferTo blocks until the process closes its output stream; a read error just
                // ends the thread.
                process.getInputStream().transferTo(OutputStream.nullOutputStream());
            } catch (IOException ignored) {
            }
        }, name);
        thread.start();
        return thread;
    }
}
