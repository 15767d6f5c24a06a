/*
 * Launches tun2socks for the Hysteria tunnel, turning the key=value config into command-line
 * flags, then passes the tun file descriptor to it through a kind-15 VpnTask.
 */
package app.hysteria;

import android.content.Context;

import app.dispatch.VpnTask;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Hysteria's tun2socks launcher: its process and the thread that drains its output.
 */
public final class HysteriaTun2Socks {
    public static Process process;
    public static Thread outputThread;

    /** Starts tun2socks with each "key=value" line of tunConfig as "--key value", then hands it the tun descriptor over filesDir/sock_path. */
    public static void start(Context context, FileDescriptor tunFd, String tunConfig) throws IOException {
        File filesDir = context.getFilesDir();
        List<String> command = new ArrayList<>();
        command.add(new File(context.getApplicationInfo().nativeLibraryDir, "libtun2socks.so").getAbsolutePath());
        for (String line : tunConfig.split("\n")) {
            int split = line.indexOf('=');
            // Lines without '=' or starting with it are skipped; "tunmtu=1500" becomes "--tunmtu"
            // "1500", and a value keeps any further '=' characters.
            if (split > 0) {
                command.add("--" + line.substring(0, split));
                command.add(line.substring(split + 1));
            }
        }
        // "sock_path" is relative, so it resolves against the filesDir working directory set on
        // the process.
        command.addAll(List.of("--sock", "sock_path", "--loglevel", "notice"));
        // A running tun2socks from an earlier start is ended before the new one is launched.
        if (process != null) process.destroy();
        Process tun2socks = new ProcessBuilder(command).redirectErrorStream(true).directory(filesDir).start();
        process = tun2socks;
        outputThread = HysteriaPdnsd.drainOutput(tun2socks, "Tun2Socks-Logger");
        // The descriptor is handed over only after the process has started and its output drain is
        // running.
        new VpnTask(context, 15, tunFd).invoke();
    }
}
