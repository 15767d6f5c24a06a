package com.google.android.gms.internal.measurement;

import android.content.Context;

import app.dispatch.VpnTask;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;

/**
 * Hysteria's tun2socks launcher (process b, output drain thread c) merged with Kotlin's Result helpers.
 */
public final class y3_2 {
    public static Process b;
    public static Thread c;

    public static Object f(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static void n(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Starts tun2socks with each "key=value" line of tunConfig as "--key value", then hands it the tun descriptor over filesDir/sock_path. */
    public static void l(Context context, FileDescriptor tunFd, String tunConfig) throws IOException {
        File filesDir = context.getFilesDir();
        List<String> command = new ArrayList<>();
        command.add(new File(context.getApplicationInfo().nativeLibraryDir, "libtun2socks.so").getAbsolutePath());
        for (String line : tunConfig.split("\n")) {
            int split = line.indexOf('=');
            if (split > 0) {
                command.add("--" + line.substring(0, split));
                command.add(line.substring(split + 1));
            }
        }
        command.addAll(List.of("--sock", "sock_path", "--loglevel", "notice"));
        if (b != null) b.destroy();
        Process process = new ProcessBuilder(command).redirectErrorStream(true).directory(filesDir).start();
        b = process;
        c = new Thread(() -> {
            try {
                process.getInputStream().transferTo(OutputStream.nullOutputStream());
            } catch (IOException ignored) {
            }
        }, "Tun2Socks-Logger");
        c.start();
        new VpnTask(context, 15, tunFd).a();
    }
}
