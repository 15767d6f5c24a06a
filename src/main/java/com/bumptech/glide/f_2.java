package com.bumptech.glide;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class f_2 {
    public static Process a;
    public static Thread b;

    /** Starts pdnsd with the Hysteria tunnel's DNS config; thread b drains its output. */
    public static void l(Context context, String clientConfig) throws IOException {
        File filesDir = context.getFilesDir();
        File config = new File(filesDir, "hysteria-pdnsd.conf");
        Files.write(config.toPath(), clientConfig.getBytes(StandardCharsets.UTF_8));
        if (a != null) a.destroy();
        Process process = new ProcessBuilder(new File(context.getApplicationInfo().nativeLibraryDir, "libpdnsd.so").getAbsolutePath(), "-v9", "-c", config.getAbsolutePath())
                .redirectErrorStream(true).directory(filesDir).start();
        a = process;
        b = new Thread(() -> {
            try {
                process.getInputStream().transferTo(OutputStream.nullOutputStream());
            } catch (IOException ignored) {
            }
        }, "Pdnsd-Logger");
        b.start();
    }
}
